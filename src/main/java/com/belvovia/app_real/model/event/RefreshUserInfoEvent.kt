package com.belvovia.app_real.model.event

/** 刷新用户信息
 * @param refresh 是否刷新用户信息
 */
data class RefreshUserInfoEvent(
    val refresh: Boolean,
)
