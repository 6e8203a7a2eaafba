package com.belvovia.common.model

/**
 * Finds the user of this device, or creates it.
 */
data class CreateUserReq(
    val token: String,
    val device: String,
    val isReal: String,
    val manufacturer: String,
    val sdkInt: String,
    val version: String,
    val channel: String,
    val oaId: String,
    val androidId: String,
    val adout: String
)
