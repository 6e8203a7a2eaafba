package com.belvovia.common.model

/**
 * WeChat Pay's result: errCode 0 paid, -1 error, -2 cancelled.
 */
data class PayResultEvent(val errCode: Int)
