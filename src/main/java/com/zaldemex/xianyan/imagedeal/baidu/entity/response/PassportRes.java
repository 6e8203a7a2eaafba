/*
 * Each key is a field name taken from the answer and maps to one Words; the map is null when
 * words_result is absent.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 护照识别应答：words_result 以字段名（如护照号码）对应识别出的文字。
 */
public class PassportRes {
    @SerializedName("words_result")
    public Map<String, Words> wordsResult;

    public static class Words {
        public String words;
    }
}
