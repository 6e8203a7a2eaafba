package com.belvovia.app_real.model.event

/** 隐藏广告事件
 * @param hidden 是否隐藏广告
 */
data class HideIAAEvent(
    val hidden: Boolean,
)
