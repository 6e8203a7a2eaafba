package com.belvovia.app_real.model

import java.io.Serializable

/**
 * What a capture screen hands to a generating screen (an Intent extra): the photo paths and, for
 * photo translation, the source and target languages.
 */
data class ApiCommonModel(
    var photoPaths: ArrayList<String>? = null,
    var fromLanguage: String? = null,
    var toLanguage: String? = null
) : Serializable
