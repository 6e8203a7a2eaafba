package com.belvovia.common.model

/**
 * Asks the backend for the setting profileKey of the app token.
 */
data class ConfigModelReq(val token: String, val profileKey: String)
