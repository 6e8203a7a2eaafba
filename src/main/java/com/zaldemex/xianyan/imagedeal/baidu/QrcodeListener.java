/*
 * Delivers a QR code request either as a failure tip or as the parsed QrcodeRes, whose toString
 * lists every decoded text.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.response.QrcodeRes;

/**
 * 回调接口
 */

public interface QrcodeListener {
    void onError(String tip);

    void onSuccess(QrcodeRes res);
}
