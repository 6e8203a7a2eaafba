/*
 * Calls ToastUtil.show from a plain thread and joins it, so the call has returned before the main
 * looper is idled and anything it posted there runs. The latest toast must carry a custom view,
 * which RealToastLayoutBinding binds to read the message text back.
 */
package util

import android.app.Application
import android.os.Looper
import android.widget.TextView
import app.ui.binding.RealToastLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// Moves to src/test/java/util once the toast layouts (sdkres) are merged and ToastUtil.kt leaves
// build-excludes.txt.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToastUtilTest {

    @Test
    fun showFromAWorkerThreadShowsTheTextInTheAppLayout() {
        val worker = Thread { ToastUtil.show("解除成功") }
        worker.start()
        worker.join()
        shadowOf(Looper.getMainLooper()).idle()
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("解除成功", RealToastLayoutBinding.bind(view).messageText.text.toString())
    }
}
