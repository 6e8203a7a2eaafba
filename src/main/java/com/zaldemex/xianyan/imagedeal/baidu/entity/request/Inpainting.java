/*
 * Gson writes rectangles as a JSON array under the singular key rectangle, each entry an object of
 * the four integer fields left, top, width and height.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图像修复请求体：rectangle 为要抹去的区域。
 */
public class Inpainting {
    public String image;
    @SerializedName("rectangle")
    public List<Rectangle> rectangles;

    public static class Rectangle {
        public int left;
        public int top;
        public int width;
        public int height;
    }
}
