/*
 * result is a plain string here, not an object, and stays null when the key is absent.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

/**
 * 文档优化应答：result 为 Base64 图片。
 */
public class DocRepairRes {
    public String result;
}
