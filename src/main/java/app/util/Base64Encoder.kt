/*
 * Reads the whole file into memory and hands its bytes to ByteCodec.encodeBase64.
 */
package app.util

import app.codec.ByteCodec
import java.io.File

/** Base64 of files, through the app's own codec. */
object Base64Encoder {
    fun encodeFile(path: String): String = ByteCodec.encodeBase64(File(path).readBytes())
}
