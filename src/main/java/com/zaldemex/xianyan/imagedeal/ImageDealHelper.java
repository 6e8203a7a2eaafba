/*
 * Groups image-processing helpers in a final class whose one static method takes a
 * DealImageListener.
 */
package com.zaldemex.xianyan.imagedeal;

/**
 * 图片处理帮助类
 */
public final class ImageDealHelper {
    public static void dealImage(DealImageListener listener) {
    }
}
