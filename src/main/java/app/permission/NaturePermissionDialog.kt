/*
 * Shows a centered, title-less permission prompt with a transparent window background, built on
 * BasePermissionDialog. onCreateView styles the window, inflates the layout and binds the content
 * text and both buttons, and onStart then sizes the window to 85% of the screen width. The
 * overridden accessors hand the permission list and the bound agree and cancel views to the base
 * class, and the button accessors throw until bindViews has run.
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

import com.zaldelix.fast.recognition.R

import r6.BasePermissionDialog

class NaturePermissionDialog(val content: String, val permissions: List<String>) : BasePermissionDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Styling comes before inflation because requestFeature must be called before the window
        // gets its content.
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
            // For a 1080-pixel-wide screen the width below is (1080 × 0.85).toInt() = 918 pixels.
            activity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)
            // Set width to 85% of screen width and height to wrap content
            it.window!!.setLayout((outMetrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Both stay null until bindViews runs, and agreeButton and cancelButton depend on that.
     */
    var agreeView: TextView? = null
    var cancelView: TextView? = null

    fun bindViews(v: View) {
        // The content view's ID comes from a different R class than the two button IDs.
        v.findViewById<TextView>(com.bytedance.tools.R.id.tv_content).text = content
        agreeView = v.findViewById(R.id.tv_agree)
        cancelView = v.findViewById(R.id.tv_cancel)
    }

    override fun permissionList(): List<String?> {
        return permissions
    }

    override fun agreeButton(): View {
        return agreeView!!
    }

    override fun cancelButton(): View {
        return cancelView!!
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

        // A tap outside the dialog does not dismiss it.
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
