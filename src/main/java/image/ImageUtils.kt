package image

import android.util.Base64
import java.io.File
import java.io.IOException

object ImageUtils {
    /**
     * The file's bytes as Base64 text without line breaks; an unreadable file gives "".
     */
    fun encodeImage(path: String): String {
        return try {
            Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
        } catch (e: IOException) {
            ""
        }
    }
}
