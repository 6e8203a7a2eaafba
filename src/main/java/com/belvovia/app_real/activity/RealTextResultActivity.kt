/*
 * Shows the text passed in the text extra as selectable text, with a second TextView that copies
 * it to the clipboard and confirms with a toast. The layout is built in code inside a ScrollView.
 */
package com.belvovia.app_real.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.belvovia.app_real.R
import com.belvovia.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import util.ToastUtil

/** 文字结果页: the recognised or translated text, and a button that copies it. */
class RealTextResultActivity : BaseActivity() {

    override fun initViews() {
        // A missing extra shows, and copies, an empty string.
        val text = intent.getStringExtra("text") ?: ""
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply {
            this.text = text
            setTextIsSelectable(true)
            // The padding is in pixels, not density-independent units.
            setPadding(48, 48, 48, 48)
        })
        layout.addView(TextView(this).apply {
            setText(R.string.result_copy)
            setPadding(48, 48, 48, 48)
            // The listener copies the same text that was captured when the screen was built.
            setOnClickListener {
                val clipboard = getSystemService(ClipboardManager::class.java)
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
                ToastUtil.show("已复制")
            }
        })
        setContentView(ScrollView(this).apply { addView(layout) })
    }

    override fun initData() {
    }

    companion object {
        fun launch(text: String) {
            Intent(Utils.getApp(), RealTextResultActivity::class.java).run {
                // This key must match the one initViews reads.
                putExtra("text", text)
                ActivityUtils.startActivity(this)
            }
        }
    }
}
