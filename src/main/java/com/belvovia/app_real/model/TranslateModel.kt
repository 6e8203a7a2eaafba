package com.belvovia.app_real.model

/**
 * A Baidu pictrans answer, read with Gson; data holds the translated text.
 */
data class TranslateModel(
    val data: TranslateData,
    val error_code: String,
    val error_msg: String
)
