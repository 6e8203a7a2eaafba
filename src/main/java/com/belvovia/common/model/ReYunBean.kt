/*
 * Holds an attribution answer whose only carried field is info.result.
 */
package com.belvovia.common.model

/**
 * ReYun attribution; info.result "organic" is natural traffic, otherwise the channel.
 */
data class ReYunBean(val info: Info) {
    data class Info(val result: String)
}
