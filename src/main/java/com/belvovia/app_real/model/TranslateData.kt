package com.belvovia.app_real.model

/** The data of a Baidu pictrans answer: the translated text of the whole picture. */
data class TranslateData(
    val sumDst: String
)
