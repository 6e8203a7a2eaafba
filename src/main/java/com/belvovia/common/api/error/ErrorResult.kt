package com.belvovia.common.api.error

/**
 * A failed request as the UI sees it: a message for the user, and whether to show it.
 */
class ErrorResult(
    val code: Int,
    val message: String,
    var show: Boolean = true
)
