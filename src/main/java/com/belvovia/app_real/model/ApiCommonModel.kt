package com.belvovia.app_real.model

import java.io.Serializable

/** What the camera hands to the generating screen: the photos taken and, for translation, the languages. */
data class ApiCommonModel(
    var morePhotoFileArray: ArrayList<String>? = null,
    var fromLetter: String? = null,
    var toLetter: String? = null
) : Serializable
