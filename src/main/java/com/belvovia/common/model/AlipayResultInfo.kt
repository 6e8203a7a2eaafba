package com.belvovia.common.model

/**
 * The "result" JSON of an Alipay payment; sub_msg tells why it failed.
 */
data class AlipayResultInfo(val sub_msg: String)
