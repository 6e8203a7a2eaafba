/*
 * Gson reads image_processed into imageProcessed, which stays null when the key is missing.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * 去手写应答：image_processed 为 Base64 图片。
 */
public class RemoveHandwritingRes {
    @SerializedName("image_processed")
    public String imageProcessed;
}
