/*
 * Keeps one run's result paths in pathList and, keyed by file path, the bitmaps put there ahead of
 * time, so decodeBitmap can skip reading a file that was already decoded. rotateBitmap returns a
 * new bitmap with width and height swapped, so a 4000×3000 source comes out 3000×4000.
 */
package utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File

/**
 * The photos of one generation run: the results for the result screen (pathList) and the bitmaps
 * decoded ahead of time (ImageProcessor.prepare), kept by their file path.
 */
object PhotoCache {
    val pathList: MutableList<String> = ArrayList()
    private val bitmaps = HashMap<String, Bitmap>()

    fun put(path: String, bitmap: Bitmap) {
        // A second put for the same path replaces the earlier bitmap.
        bitmaps[path] = bitmap
    }

    fun isCached(path: String): Boolean = bitmaps.containsKey(path)

    /** A quarter turn clockwise: the back camera's sensor lies sideways. */
    fun rotateBitmap(bitmap: Bitmap): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(90f) }, true)

    /** The cached bitmap of the path, else the file decoded again. */
    fun decodeBitmap(path: String): Bitmap? = bitmaps[path] ?: decodeFile(path)

    /** The file's bytes decoded; null when it can't be read or isn't an image. */
    fun decodeFile(path: String): Bitmap? =
        runCatching { File(path).readBytes() }.getOrNull()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
