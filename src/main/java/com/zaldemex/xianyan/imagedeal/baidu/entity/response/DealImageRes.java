/*
 * Gson leaves errorCode at 0 when the key is absent, so a missing code reads as success;
 * mergeImage is read from merge_image inside result.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * 图像处理应答：error_code 为 0 时图片在 image、foreground 或 result 中（Base64）。
 */
public class DealImageRes {
    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("error_msg")
    public String errorMsg;
    public String image;
    public String foreground;
    public Result result;

    public static class Result {
        public String image;
        @SerializedName("merge_image")
        public String mergeImage;
    }
}
