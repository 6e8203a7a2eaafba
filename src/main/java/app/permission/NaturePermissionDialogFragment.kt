/*
 * Shows a centered, title-less permission prompt as a plain DialogFragment and reports the user's
 * choice through PermissionListener. onCreateView styles the window, inflates the layout and wires
 * the buttons, and onStart then sizes the window to 85% of the screen width. Each button dismisses
 * the dialog first and then calls the listener: agree calls onConfirm and cancel calls cancel.
 */
package app.permission

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.zaldelix.fast.recognition.R

class NaturePermissionDialogFragment(val content: String, val onClickListener: PermissionListener) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This runs before inflation because requestFeature must be called before the window gets
        // its content.
        setupWindow()

        // 获取布局
        val view = inflater.inflate(R.layout.dialog_nature_permission, container, false)

        bindViews(view)

        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val outMetrics = DisplayMetrics()
            // On a 720-pixel-wide screen the width below becomes (720 × 0.85).toInt() = 612
            // pixels.
            activity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)
            // Set width to 85% of screen width and height to wrap content
            it.window!!.setLayout((outMetrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * 设置模式
     */
    fun setupWindow() {
        val window = dialog?.window
        val lp = window!!.attributes

        lp.gravity = Gravity.CENTER

        dialog?.window!!.setAttributes(lp)
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        dialog?.setCanceledOnTouchOutside(false)

        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun bindViews(v: View) {
        v.findViewById<TextView>(com.bytedance.tools.R.id.tv_content).text = content

        // The click handlers are attached directly, so no button fields are kept.
        v.findViewById<View>(R.id.tv_agree).setOnClickListener { onAgreeClick(it) }
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener { onCancelClick(it) }
    }

    private fun onAgreeClick(v: View) {
        // The dialog is already dismissing when the listener's callback runs.
        dismiss()
        onClickListener.onConfirm()
    }

    private fun onCancelClick(v: View) {
        dismiss()
        onClickListener.cancel()
    }


    /**
     * The caller supplies this listener, and each button click fires exactly one of its methods.
     */
    interface PermissionListener {
        fun cancel()
        fun onConfirm()
    }
}
