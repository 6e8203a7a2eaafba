/*
 * Maps request failures to a code and a message for the user. Server errors carry their HTTP code,
 * network failures -1, parse failures -2 and anything else -3.
 */
package com.belvovia.common.api.error

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

object ErrorUtil {
    /**
     * Maps a failed request to the message shown to the user.
     */
    fun getError(e: Throwable): ErrorResult {
        // The order of the branches matters. SocketTimeoutException is an IOException, so it has
        // to be tested before the IOException branch, or every timeout would show as a failed
        // connection.
        return when (e) {
            is HttpException -> ErrorResult(e.code(), "服务器异常(${e.code()})")
            is SocketTimeoutException -> ErrorResult(-1, "网络连接超时")
            is IOException -> ErrorResult(-1, "网络连接失败")
            is JsonParseException -> ErrorResult(-2, "数据解析错误")
            else -> ErrorResult(-3, e.message ?: "未知错误")
        }
    }
}
