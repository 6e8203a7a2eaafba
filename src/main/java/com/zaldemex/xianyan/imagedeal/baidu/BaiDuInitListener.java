/*
 * onSuccess carries no data, while onError passes a text tip describing the failure.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

/**
 * 初始化回调：拿到 access token 后 onSuccess，否则 onError。
 */

public interface BaiDuInitListener {
    void onSuccess();

    void onError(String tip);
}
