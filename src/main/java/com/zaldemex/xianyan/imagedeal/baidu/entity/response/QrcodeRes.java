/*
 * Each Code may carry several texts, and toString flattens them across codes in order; a null list
 * gives an empty string.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 二维码识别应答；toString 为识别出的文本，一行一个。
 */
public class QrcodeRes {
    @SerializedName("codes_result")
    public List<Code> codesResult;

    public static class Code {
        public String type;
        public List<String> text;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (codesResult != null) {
            for (Code code : codesResult) {
                // Codes without text are skipped rather than adding an empty line.
                if (code.text == null) continue;
                for (String t : code.text) {
                    // E.g. codes with texts [a, b] and [c] give "a\nb\nc".
                    if (builder.length() > 0) builder.append('\n');
                    builder.append(t);
                }
            }
        }
        return builder.toString();
    }
}
