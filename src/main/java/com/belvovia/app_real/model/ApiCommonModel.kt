package com.belvovia.app_real.model

import java.io.Serializable

/**
 * What a capture screen hands to a generating screen (an Intent extra): the photo paths and, for
 * photo translation, the source and target languages.
 */
data class ApiCommonModel(
    var morePhotoFileArray: ArrayList<String>? = null,
    var fromLetter: String? = null,
    var toLetter: String? = null
) : Serializable
