/*
 * toString copes with a missing result or missing parts; e.g. name "USD" with no denomination
 * gives "USD", because the joining space is trimmed, and a null result gives "".
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * 货币识别应答；toString 为识别出的币种和面额。
 */
public class CurrencyRes {
    public Result result;

    public static class Result {
        /**
         * No SerializedName here, so Gson matches the camelCase keys exactly as written.
         */
        public String currencyName;
        public String currencyDenomination;
    }

    @Override
    public String toString() {
        if (result == null) return "";
        return ((result.currencyName == null ? "" : result.currencyName) + " " + (result.currencyDenomination == null ? "" : result.currencyDenomination)).trim();
    }
}
