package com.belvovia.common.model

/**
 * One bought order of the user.
 */
data class BoughtOrderModel(
    val orderNo: String,
    val goodsName: String,
    val amount: String,
    val payChannel: String,
    val payTime: String
)
