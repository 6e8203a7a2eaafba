/*
 * Gson reads urls from imgUrls, and a missing status reads as 0, the same as still drawing; each
 * ImageUrl holds one address in image.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 文生图结果：status 为 0 表示还在画，完成后 imgUrls 列出图片。
 */
public class GetImg {
    public Data data;

    public static class Data {
        public int status;
        @SerializedName("imgUrls")
        public List<ImageUrl> urls;
    }

    public static class ImageUrl {
        public String image;
    }
}
