/*
 * Holds a result made of a log id, a list of WordsResult entries and their count.
 */
package com.belvovia.app_real.model

data class TextIdentifyModel(
    val log_id: Long,
    val words_result: List<WordsResult>,
    val words_result_num: Int
)
