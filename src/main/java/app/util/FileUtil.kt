/*
 * Turns a file path into Base64 text by way of Base64Encoder. Any exception from reading or
 * encoding, not only an I/O error, becomes null.
 */
package app.util

import java.io.File

/** File reading as the Baidu AIP samples use it: the content comes back as Base64 text. */
object FileUtil {
    /** The file's bytes in Base64, or null when it can't be read. */
    fun readFile(path: String): String? =
        try {
            Base64Encoder.encodeFile(path)
        } catch (e: Exception) {
            null
        }
}
