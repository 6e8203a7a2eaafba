package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

/**
 * 应答原样交给调用方。
 */
public class PassportRes {
}
