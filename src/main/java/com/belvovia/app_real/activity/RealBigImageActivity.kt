/*
 * Shows one bitmap full screen with a close control. The companion start method wraps the bitmap
 * in a RealBitmapBinder and puts it in the launch intent's extras under "imgBitmap". initViews
 * reads that binder back, takes its bitmap and displays it, so the activity has to be launched
 * through start or with an equivalent binder extra.
 */
package com.belvovia.app_real.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.IBinder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.belvovia.common.ui.base.BaseActivity
import databinding.ActivityRealBigImageBinding
import utils.RealBitmapBinder

@SuppressLint("UseKtx")
internal class RealBigImageActivity : BaseActivity() {

    private val binding by lazy {
        ActivityRealBigImageBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private var bitmap: Bitmap? = null

    override fun initViews() {
        val binder: IBinder? = intent.extras?.getBinder("imgBitmap")
        // The cast throws if the "imgBitmap" extra is absent or is not a RealBitmapBinder.
        bitmap = (binder as RealBitmapBinder).bitmap
        binding.imageView.setImageBitmap(bitmap)
        binding.closeView.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    companion object {
        fun start(bitmap: Bitmap) {
            val intent = Intent(Utils.getApp(), RealBigImageActivity::class.java)
            val bundle = Bundle()
            bundle.putBinder("imgBitmap", RealBitmapBinder(bitmap))
            intent.putExtras(bundle)
            ActivityUtils.startActivity(intent)
        }
    }
}
