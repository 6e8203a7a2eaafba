/*
 * Shows the image whose path it is given, and offers three actions on it. start passes the path in
 * the image_path extra, and initData reads it back into imagePath and loads it into the image
 * view. The companion handlers act on the activity passed to them: close finishes it, continue
 * opens the camera and then finishes it, and copy puts imagePath on the clipboard.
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
import app.databinding.NatureDocRepairBinding
import image.ImageLoader
import utils.initStatusBar
import utils.setLightStatusBar

/**
 * The result of document watermark removal: the repaired image that BaiDuAi wrote.
 */
class DocRepair : BaseActivity() {

    companion object {
        /**
         * result is the path of the repaired image; initData reads it back under the same key.
         */
        fun start(result: String) {
            val intent = Intent(
                Utils.getApp(),
                DocRepair::class.java
            ).apply {
                putExtra("image_path", result)
            }
            ActivityUtils.startActivity(intent)
        }

        fun onCloseClick(activity: DocRepair, view: View) {
            activity.finish()
        }

        fun onCameraClick(activity: DocRepair, view: View) {
            CameraActivity.start()
            // Finishing after the camera starts keeps this screen off the back stack.
            activity.finish()
        }

        fun onCopyClick(activity: DocRepair, view: View) {
            val clipboard = activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The repaired image's path is what is copied.
            val clip = ClipData.newPlainText("text", activity.imagePath)
            clipboard.setPrimaryClip(clip)
            ToastUtils.showShort("复制成功")
        }
    }

    private val binding by lazy {
        NatureDocRepairBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private var imagePath = ""

    override fun initData() {
        // A missing extra becomes the text null through toString, so imagePath is never a Kotlin
        // null.
        imagePath = intent.getStringExtra("image_path").toString()
        ImageLoader.show(binding.image, imagePath)
    }

    override fun initViews() {
        binding.topTitleBar.setTitle("文档去水印")
        binding.topTitleBar.setStatusBarHeight(true)
        // Mode 1 gives the bar a white background.
        binding.topTitleBar.setHeadBackgroundMode(1)
        binding.topTitleBar.getIvBack()?.setImageResource(R.drawable.arrow_left)
        initStatusBar()
        setLightStatusBar(false)
        binding.close.setOnClickListener { onCloseClick(this, it) }
        binding.continueTv.setOnClickListener { onCameraClick(this, it) }
        binding.copy.setOnClickListener { onCopyClick(this, it) }
    }
}
