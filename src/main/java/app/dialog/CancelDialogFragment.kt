/*
 * Shows a centered dialog with no title bar that asks the user to cancel or confirm. The dialog is
 * built from the dialog_real_cancel_right layout, and onStart sizes it to 85% of the display
 * width. onCreateView calls setupWindow before it inflates the layout and binds the two buttons.
 * Each button dismisses the dialog and then calls the matching method on the Listener.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.belvovia.app_real.R

/**
 * The listener comes in through the constructor, and both click handlers call it.
 */
class CancelDialogFragment(
    var listener: Listener
) : DialogFragment() {

    interface Listener {
        fun cancel()
        fun confirm()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupWindow()
        val view: View =
            inflater.inflate(R.layout.dialog_real_cancel_right, container, false)
        bindButtons(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // With no dialog there is no window to size, so the method stops here.
        if (dialog == null) return
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val window = dialog!!.window!!
        // The width is a fraction of the display width; for example, 1080 px gives 918 px. The
        // height wraps the content.
        window.setLayout(
            (metrics.widthPixels * 0.85).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * This runs from onCreateView before the layout is inflated, because requestFeature must be
     * called before the window's content is set.
     */
    fun setupWindow() {
        val attributes: WindowManager.LayoutParams = dialog?.window!!.attributes
        attributes.gravity = Gravity.CENTER
        dialog?.window!!.attributes = attributes
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun bindButtons(view: View) {
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(::onCancelClicked)
        view.findViewById<View>(R.id.tv_agree).setOnClickListener(::onConfirmClicked)
    }

    /**
     * The dialog is dismissed before the listener runs, so a listener that opens new UI does not
     * stack it under this dialog.
     */
    private fun onCancelClicked(view: View) {
        dismiss()
        listener.cancel()
    }

    private fun onConfirmClicked(view: View) {
        dismiss()
        listener.confirm()
    }
}
