/*
 * Builds the tools tab in code as a vertical list of text rows, one per recognition function, with
 * no layout file. Tapping a row stores the function's code in CameraSettings and opens the demo
 * video dialog as a child fragment. It also wires the dialog's start button to close the dialog
 * and ask the host activity for the reward ad.
 */
package com.belvovia.app_real.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dialog.VideoDialogFragment
import camera.CameraSettings
import com.belvovia.app_real.R
import com.belvovia.app_real.activity.RealMainActivity
import constant.CodeType

/** The tools tab: the four functions; a tap shows the function's demo, then the reward ad, then the camera. */
class RealHomeFragment : Fragment() {
    /**
     * A linked map keeps insertion order, so the rows appear in the order written here.
     */
    private val functions = linkedMapOf(
        CodeType.ONE_CODE to R.string.photo_scan_text,
        CodeType.TWO_CODE to R.string.photo_id_card,
        CodeType.THREE_CODE to R.string.photo_translate,
        CodeType.FOUR_CODE to R.string.photo_get_text
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            functions.forEach { (type, title) ->
                addView(TextView(context).apply {
                    setText(title)
                    textSize = 18f
                    // The padding is in raw pixels, not dp.
                    setPadding(48, 48, 48, 48)
                    setOnClickListener { open(type) }
                })
            }
        }

    private fun open(type: CodeType) {
        // This is set before anything is shown, so any screen opened later reads the chosen
        // function from this shared setting.
        CameraSettings.cameraType = type.code
        // The host must be RealMainActivity, or this cast throws when a row is tapped.
        val main = requireActivity() as RealMainActivity
        val demo = VideoDialogFragment()
        demo.showNow(childFragmentManager, "video")
        // Only the demo's start button leads on: it closes the demo, then the reward ad runs. A demo
        // closed otherwise (back key, configuration change) leads nowhere.
        demo.startButton?.setOnClickListener {
            demo.onCloseClicked(it)
            main.showRewardAd()
        }
    }
}
