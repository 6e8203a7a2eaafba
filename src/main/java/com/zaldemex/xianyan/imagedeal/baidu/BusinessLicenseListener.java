/*
 * Receives the outcome of a business licence recognition call through onStart, onSuccess with a
 * BusinessLicenseRes, or onError with a tip text.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BusinessLicenseRes;

/**
 * 回调接口
 */

public interface BusinessLicenseListener {
    void onError(String tip);

    void onSuccess(BusinessLicenseRes res);

    void onStart();
}
