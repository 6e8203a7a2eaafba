package utils

import android.graphics.Bitmap
import android.os.Binder

/** Carries a bitmap through Bundle.putBinder within the process, without parcelling its pixels. */
class RealBitmapBinder(val bitmap: Bitmap) : Binder()
