/*
 * data stays null when the answer has no data object, and its strings use the answer's camelCase
 * keys as written.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

/**
 * 图片翻译应答：data 中 sumSrc 为图中原文，sumDst 为译文。
 */
public class PictransRes {
    public Data data;

    public static class Data {
        public String sumSrc;
        public String sumDst;
    }
}
