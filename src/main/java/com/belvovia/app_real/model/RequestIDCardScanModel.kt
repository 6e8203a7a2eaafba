package com.belvovia.app_real.model

import app.remote.OcrService

/** An IDCardOCR request: the photo, the card side and the Config (by default the card crop is asked for). */
data class RequestIDCardScanModel(
    val filePath: String,
    val side: OcrService.CardSide,
    val config: Any? = mapOf("CropIdCard" to true)
)
