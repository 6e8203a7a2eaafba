/*
 * Lets the window draw under a transparent status bar and sets whether its icons are dark; the
 * top-level and extension functions only forward to StatusBarUtil.
 */
package utils

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Transparent status bar over the content, with dark or light icons. TopTitleBar pads itself by
 * the status bar height (setStatusBarHeight) so it does not sit under it.
 */
object StatusBarUtil {
    fun setTransparent(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /** dark = dark icons, for a light background. */
    fun setDarkFont(activity: Activity, dark: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            ?.isAppearanceLightStatusBars = dark
    }
}

fun initStatusBar(activity: Activity) {
    StatusBarUtil.setTransparent(activity)
}

/**
 * Without this name the extension would compile to the same static initStatusBar(Activity) as the
 * function above, and the two would clash.
 */
@JvmName("initStatusBarOf")
fun Activity.initStatusBar() {
    StatusBarUtil.setTransparent(this)
}

/** light = light status bar, so dark icons. */
fun setStatusBarLight(activity: Activity, light: Boolean) {
    StatusBarUtil.setDarkFont(activity, light)
}

fun Activity.setLightStatusBar(light: Boolean) {
    StatusBarUtil.setDarkFont(this, light)
}
