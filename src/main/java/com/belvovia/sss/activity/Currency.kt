/*
 * Shows a recognition result made of an image and text. start() puts image_path and text into the
 * intent; initData reads them into fields, fills inputText and loads the image; initViews sets the
 * title and connects the close, continue and copy buttons to the companion handlers. The copy
 * handler relies on recognizedText having been set by initData.
 */
package com.belvovia.sss.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import camera.CameraSettings
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.zaldelix.fast.recognition.R
import com.belvovia.common.ui.base.BaseActivity
import app.databinding.NatureCurrencyBinding
import image.ImageLoader
import utils.initStatusBar
import utils.setLightStatusBar

class Currency : BaseActivity() {

    companion object {
        fun start(imagePath: String,text: String) {
            val intent =Intent(
                Utils.getApp(),
                Currency::class.java
            ).apply {
                putExtra("image_path", imagePath)
                putExtra("text", text)
            }
            ActivityUtils.startActivity(intent)
        }
        fun onCloseClick(activity: Currency, view: View) {
            activity.finish()
        }

        fun onCameraClick(activity: Currency, view: View) {
            // Finishes this screen after opening the camera, so going back from the camera does
            // not return to this result.
            CameraActivity.start()
            activity.finish()
        }

        fun onCopyClick(activity: Currency, view: View) {
            val clipboard = activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the text from the launching extra, not whatever is currently shown in
            // inputText.
            val clip = ClipData.newPlainText("text", activity.recognizedText)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showShort("复制成功")

        }
    }
    // 调用绑定类的静态方法创建布局
    private val binding by lazy {
        NatureCurrencyBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private var imagePath = ""
    private var recognizedText = ""

 
    override fun initData() {
        // A missing extra is turned into the string "null" by toString(), not an empty string, and
        // that value is shown and copied.
        imagePath = intent.getStringExtra("image_path").toString()
        recognizedText = intent.getStringExtra("text").toString()
        binding.inputText.setText(recognizedText)

        ImageLoader.show(binding.image, imagePath)
    }

    override fun initViews() {
        // A CameraSettings type of 3 selects the currency-recognition title; any other value gives
        // the QR-code title.
        binding.topTitleBar.setTitle(if (CameraSettings.getType() == 3) "货币识别" else "二维码识别")
        binding.topTitleBar.setStatusBarHeight(true)
        binding.topTitleBar.setHeadBackgroundMode(1)
        binding.topTitleBar.getIvBack()?.setImageResource(R.drawable.arrow_left)

        this.initStatusBar()
        this.setLightStatusBar(false)
        binding.closeView.setOnClickListener { onCloseClick(this,it) }
        binding.continueText.setOnClickListener { onCameraClick(this,it) }
        binding.copyText.setOnClickListener { onCopyClick(this,it) }
    }
}
