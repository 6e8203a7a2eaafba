package com.belvovia.common.api.base

/**
 * The backend's answer: succ tells whether the call worked, data carries the result and msg the
 * reason of a failure.
 */
class BaseResponse<T>(
    val succ: Boolean,
    val code: Int,
    val msg: String?,
    val data: T
)
