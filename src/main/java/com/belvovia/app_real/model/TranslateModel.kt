package com.belvovia.app_real.model

/**
 * Data is not imported, so it resolves to a Data type in this same package.
 */
data class TranslateModel(
    val data: Data,
    val error_code: String,
    val error_msg: String
)
