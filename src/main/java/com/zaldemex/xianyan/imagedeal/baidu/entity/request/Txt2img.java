package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

/**
 * 文生图请求体，原样发送。
 */
public class Txt2img {
}
