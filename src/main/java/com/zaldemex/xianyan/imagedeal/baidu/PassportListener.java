/*
 * Receives the outcome of a passport recognition call through onStart, onSuccess with a
 * PassportRes, or onError with a tip text.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PassportRes;

/**
 * 回调接口
 */

public interface PassportListener {
    void onError(String tip);

    void onSuccess(PassportRes res);

    void onStart();
}
