/*
 * Both images are nested objects, so Gson writes
 * {"image_template":{"image":…},"image_target":{"image":…}}.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * 人脸融合请求体。
 */
public class Merge {
    @SerializedName("image_template")
    public Image imageTemplate;
    @SerializedName("image_target")
    public Image imageTarget;

    public static class Image {
        public String image;
    }
}
