/*
 * Gson body; imageType goes out as image_type and image under its own name.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * 人像编辑请求体。
 */
public class Editor {
    public String image;
    @SerializedName("image_type")
    public String imageType;
}
