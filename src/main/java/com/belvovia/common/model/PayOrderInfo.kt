package com.belvovia.common.model

/**
 * A created pay order: payStr for Alipay (order string or deep link), payParam for WeChat Pay.
 */
data class PayOrderInfo(val payStr: String, val payParam: WeChatPay)
