/*
 * Converts dp to pixels by multiplying by the screen density.
 */
package app.util

import android.content.Context

object DensityUtils {
    fun dp2px(context: Context, dpValue: Float): Float {
        val scale: Float = context.resources.displayMetrics.density
        return (dpValue * scale)
    }

    /**
     * Whole pixels, rounded, e.g. for layout params.
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        // Adding 0.5 rounds positive values: 10dp at density 2.75 gives 27.5, which becomes 28.
        return (dp2px(context, dpValue) + 0.5f).toInt()
    }
}
