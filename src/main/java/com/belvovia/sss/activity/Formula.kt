/*
 * Shows a formula-recognition result as text. start() passes the text as an extra, initData stores
 * it and displays it in tv, and initViews sets the title bar and connects the close, continue and
 * copy buttons to the companion handlers, which act on this activity's text field.
 */
package com.belvovia.sss.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.zaldelix.fast.recognition.R
import com.belvovia.common.ui.base.BaseActivity
import app.databinding.NatureFormulaBinding
import utils.initStatusBar
import utils.setLightStatusBar

class Formula : BaseActivity() {

    companion object {
        fun start(text: String) {
            val intent =Intent(
                Utils.getApp(),
                Formula::class.java
            ).apply {
                putExtra("text", text)
            }
            ActivityUtils.startActivity(intent)
        }
        fun onCloseClick(activity: Formula, view: View) {
            activity.finish()
        }

        fun onCameraClick(activity: Formula, view: View) {
            // Opens the camera and then finishes, so this result screen is removed from the back
            // stack.
            CameraActivity.start()
            activity.finish()
        }

        fun onCopyClick(activity: Formula, view: View) {
            val clipboard = activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the stored text field filled in initData.
            val clip = ClipData.newPlainText("text", activity.text)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showShort("复制成功")

        }
    }

    // 调用绑定类的静态方法创建布局
    private val binding by lazy {
        NatureFormulaBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private var text = ""

    override fun initData() {
        // When the extra is absent, toString() turns the null into the string "null", which is
        // then displayed and copied.
        text = intent.getStringExtra("text").toString()

        binding.tv.setText(text)

    }

    override fun initViews() {
        binding.topTitleBar.setTitle("公式识别")
        binding.topTitleBar.setStatusBarHeight(true)
        binding.topTitleBar.setHeadBackgroundMode(1)
        binding.topTitleBar.getIvBack()?.setImageResource(R.drawable.arrow_left)
        this.initStatusBar()
        this.setLightStatusBar(false)
        binding.close.setOnClickListener { onCloseClick(this,it) }
        binding.continueTv.setOnClickListener { onCameraClick(this,it) }
        binding.copy.setOnClickListener { onCopyClick(this,it) }
    }
}
