/*
 * Wraps a single words string, one element of TextIdentifyModel.words_result.
 */
package com.belvovia.app_real.model

data class WordsResult(
    val words: String
)
