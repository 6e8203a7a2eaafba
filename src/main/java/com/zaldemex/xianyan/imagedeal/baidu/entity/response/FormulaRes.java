/*
 * Gson fills formulaResult from formula_result; toString returns an empty string when that list is
 * null.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公式识别应答；toString 为识别出的公式，一行一个。
 */
public class FormulaRes {
    @SerializedName("formula_result")
    public List<Words> formulaResult;

    public static class Words {
        public String words;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (formulaResult != null) {
            for (Words w : formulaResult) {
                // A separator goes in only once the builder holds text; e.g. "a+b" then "c" gives
                // "a+b\nc", while an empty first entry adds no newline before the next.
                if (builder.length() > 0) builder.append('\n');
                builder.append(w.words);
            }
        }
        return builder.toString();
    }
}
