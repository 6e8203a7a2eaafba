/*
 * Decodes photos through PhotoCache, optionally turning them upright, and writes bitmaps to
 * separately named JPEG files in the app cache directory. prepare stores a decoded bitmap in
 * PhotoCache under its path before the photo is used. All work is synchronous.
 */
package utils

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileOutputStream

/** Loads, saves and prepares the photos sent for recognition. Everything runs on the caller's thread. */
object ImageProcessor {
    /** With rotate, the photo is turned upright by the rotation its camera recorded (EXIF). */
    fun load(context: Context, path: String, rotate: Boolean): Bitmap? {
        // A path that can't be decoded yields null, and the rotation step is skipped.
        val bitmap = PhotoCache.decodeFile(path) ?: return null
        // getRotateDegree reads the EXIF angle, for example 90 for a quarter turn, and rotate
        // turns the bitmap by that angle.
        return if (rotate) ImageUtils.rotate(bitmap, ImageUtils.getRotateDegree(path), 0f, 0f) else bitmap
    }

    /** Writes the bitmap as a JPEG into the cache directory; the callback runs before save returns. */
    fun save(bitmap: Bitmap, onSaved: (String) -> Unit, onError: (String) -> Unit) {
        try {
            // nanoTime gives each call its own file name, so earlier photos are not overwritten.
            val file = File(Utils.getApp().cacheDir, "photo_${System.nanoTime()}.jpg")
            // use closes the stream even when compress throws. 95 is the JPEG quality on the 0 to
            // 100 scale.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            // Runs only after the file is closed. An exception thrown by onSaved is also caught,
            // and reported through onError.
            onSaved(file.path)
        } catch (e: Exception) {
            // The exception's message is passed on, or a fixed fallback text when it has none.
            onError(e.message ?: "图片保存失败")
        }
    }

    /** Decodes the photo into PhotoCache ahead of its use, then runs done. */
    fun prepare(context: Context, path: String, done: () -> Unit) {
        // A path that fails to decode stores nothing, yet done still runs.
        PhotoCache.decodeFile(path)?.let { PhotoCache.put(path, it) }
        done()
    }
}
