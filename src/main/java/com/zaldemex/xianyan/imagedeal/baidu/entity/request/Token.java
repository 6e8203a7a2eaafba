/*
 * Gson fills whichever field the answer carries; toString prints both, so a failed answer shows
 * its error text next to a null accessToken.
 */
package com.zaldemex.xianyan.imagedeal.baidu.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * oauth/2.0/token 的应答：成功带 access_token，失败带 error_description。
 */
public class Token {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("error_description")
    public String errorDescription;

    @Override
    public String toString() {
        return "Token{accessToken=" + accessToken + ", errorDescription=" + errorDescription + "}";
    }
}
