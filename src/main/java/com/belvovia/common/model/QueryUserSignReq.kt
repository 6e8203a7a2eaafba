/*
 * Request body that pairs the app token with a userId.
 */
package com.belvovia.common.model

data class QueryUserSignReq(val token: String, val userId: String)
