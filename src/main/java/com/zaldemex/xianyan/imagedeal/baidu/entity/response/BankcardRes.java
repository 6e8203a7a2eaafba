/*
 * result stays null when the answer has no result object, so readers must check it before reading
 * the card fields.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * 银行卡识别应答：卡号与所属银行。
 */
public class BankcardRes {
    public Result result;

    public static class Result {
        @SerializedName("bank_card_number")
        public String bankCardNumber;
        @SerializedName("bank_name")
        public String bankName;
    }
}
