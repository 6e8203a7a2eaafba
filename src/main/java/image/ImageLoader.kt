/*
 * Wraps the path in a File so Coil reads it from disk. show returns before the image appears.
 */
package image

import android.widget.ImageView
import coil.load
import java.io.File

/**
 * Shows a local image file in an ImageView (Coil, asynchronous).
 */
object ImageLoader {
    fun show(imageView: ImageView, path: String) {
        imageView.load(File(path))
    }
}
