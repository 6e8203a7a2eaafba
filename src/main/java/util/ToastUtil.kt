/*
 * Two entry points inflate different toast layouts, set the message text and pass the root to
 * showView. showView wraps the root in a short platform Toast.
 */
package util

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.ui.binding.RealToastLayoutBinding
import app.ui.binding.ToastLayoutBinding
import com.blankj.utilcode.util.Utils

/**
 * Short toasts in the app's own layouts. Callers may be on any thread: the toast is posted to the
 * main thread.
 */
object ToastUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Shows the message in real_toast_layout. */
    fun show(message: String?) {
        mainHandler.post {
            // The application context supplies the inflater, so callers need no activity. A null
            // message shows empty text.
            val binding = RealToastLayoutBinding.inflate(LayoutInflater.from(Utils.getApp()), null, false)
            binding.messageText.text = message
            showView(binding.root)
        }
    }

    /** Shows the message in toast_layout. */
    fun showToast(message: String) {
        mainHandler.post {
            // Runs inside the posted block, so this layout is also built on the main thread.
            val binding = ToastLayoutBinding.inflate(LayoutInflater.from(Utils.getApp()), null, false)
            binding.tvMes.text = message
            showView(binding.root)
        }
    }

    @Suppress("DEPRECATION")
    private fun showView(view: View) {
        val toast = Toast(Utils.getApp())
        toast.duration = Toast.LENGTH_SHORT
        // Toast.setView is deprecated. Apps targeting Android 11 or later have custom toast views
        // blocked while the app is in the background.
        toast.view = view
        toast.show()
    }
}
