/*
 * As a single-method interface, any lambda that returns an InputStream can serve as the source.
 */
package com.zaldemex.xianyan.imagedeal;

import java.io.InputStream;

/**
 * 待处理的图片来源；open 返回 null 表示打不开。
 */
@FunctionalInterface
public interface InputImage {
    InputStream open();
}
