package com.belvovia.app_real.model

/** The Baidu doc_crop_enhance answer: the processed image in Base64. */
data class ScanResultModel(
    val image_processed: String
)
