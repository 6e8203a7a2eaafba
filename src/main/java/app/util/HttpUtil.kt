/*
 * Sends a blocking POST through one shared OkHttpClient and returns the response body as text.
 */
package app.util

import app.network.Servers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The Baidu AIP sample's blocking POST: the token goes into the query, the body is sent as given. */
object HttpUtil {
    private val client = OkHttpClient()

    /**
     * The whole URL, including the token query, goes through Servers.url. execute blocks the
     * calling thread, so this must run off the main thread. An error status still returns its
     * body, a missing body gives an empty string, and a failed call throws IOException.
     */
    fun post(requestUrl: String, accessToken: String, contentType: String, params: String): String {
        val request = Request.Builder()
            .url(Servers.url("$requestUrl?access_token=$accessToken"))
            .post(params.toRequestBody(contentType.toMediaTypeOrNull()))
            .build()
        return client.newCall(request).execute().use { it.body?.string() ?: "" }
    }
}
