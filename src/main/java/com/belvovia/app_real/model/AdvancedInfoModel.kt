package com.belvovia.app_real.model

import com.google.gson.annotations.SerializedName

/** The Tencent IDCardOCR AdvancedInfo JSON: the cropped card image in Base64. */
data class AdvancedInfoModel(
    @SerializedName("IdCard")
    val idCard: String?
)
