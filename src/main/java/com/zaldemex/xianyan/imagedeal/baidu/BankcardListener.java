/*
 * Receives the outcome of a bank card recognition call through onStart, onSuccess with a
 * BankcardRes, or onError with a tip text.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BankcardRes;

/**
 * 回调接口
 */

public interface BankcardListener {
    void onError(String tip);

    void onSuccess(BankcardRes res);

    void onStart();
}
