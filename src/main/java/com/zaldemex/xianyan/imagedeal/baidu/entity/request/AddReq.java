/*
 * Gson body whose camelCase ids are written under snake_case keys via SerializedName; image keeps
 * its own name.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * 人脸注册请求体。
 */
public class AddReq {
    public String image;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("user_id")
    public String userId;
}
