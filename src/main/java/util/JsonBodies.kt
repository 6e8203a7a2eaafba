/*
 * Turns a JSON string into an OkHttp request body without checking or parsing the string.
 */
package util

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * JSON request bodies (application/json; charset=utf-8). The four names are the ones the callers
 * use; all make the same body.
 */
object JsonBodies {
    /**
     * Parsed once, so every body reuses the same media type.
     */
    private val JSON = "application/json; charset=utf-8".toMediaType()

    fun createJsonBody(json: String): RequestBody = json.toRequestBody(JSON)

    /**
     * Same as createJsonBody. The other names below are kept for callers that use them.
     */
    fun create(json: String): RequestBody = createJsonBody(json)

    fun toBody(json: String): RequestBody = createJsonBody(json)

    fun toRequestBody(json: String): RequestBody = createJsonBody(json)
}
