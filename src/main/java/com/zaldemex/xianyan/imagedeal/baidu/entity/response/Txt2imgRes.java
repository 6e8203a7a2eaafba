/*
 * taskId is read as a long from data; errorMsg is the only failure field kept, with no error code.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * 文生图提交应答；data 原样作为 getImg 的请求体发回。
 */
public class Txt2imgRes {
    public Data data;
    @SerializedName("error_msg")
    public String errorMsg;

    public static class Data {
        public long taskId;
    }
}
