/*
 * Writes info and error lines to the Android log under one tag; log prints a null message as the
 * word null.
 */
package w7

import android.util.Log

/**
 * The app's log output, under one tag.
 */
object AppLogger {
    private const val TAG = "AppLogger"

    private var refundUrl = ""

    fun log(message: String?) {
        Log.i(TAG, message.toString())
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }

    /**
     * Keeps the refund URL from the server config, and logs it.
     */
    fun setRefundUrl(url: String) {
        refundUrl = url
        log("refund_url: $refundUrl")
    }
}
