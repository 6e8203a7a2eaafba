/*
 * Delivers a currency request either as a failure tip or as the parsed CurrencyRes, whose toString
 * gives a printable summary.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.response.CurrencyRes;

/**
 * 回调接口
 */

public interface CurrencyListener {
    void onError(String tip);

    void onSuccess(CurrencyRes res);
}
