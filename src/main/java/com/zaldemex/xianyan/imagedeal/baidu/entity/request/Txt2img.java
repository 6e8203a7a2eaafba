/*
 * Plain Gson body; num is an int, so an unset count is sent as 0.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

/**
 * 文生图请求体（v1）：text 为要画的内容，style 为风格，resolution 如 "1024*1024"，num 为张数。
 */
public class Txt2img {
    public String text;
    public String style;
    public String resolution;
    public int num;
}
