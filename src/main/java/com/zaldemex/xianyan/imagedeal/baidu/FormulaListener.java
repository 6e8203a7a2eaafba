/*
 * Delivers a formula request either as a failure tip or as the parsed FormulaRes, whose toString
 * joins the recognised lines.
 */
package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.response.FormulaRes;

/**
 * 回调接口
 */

public interface FormulaListener {
    void onError(String tip);

    void onSuccess(FormulaRes res);
}
