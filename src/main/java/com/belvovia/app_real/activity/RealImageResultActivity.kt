/*
 * Builds a vertical list of images in code, one per Base64 string in PhotoCache.pathList that
 * decodes to an image, and wraps it in a ScrollView.
 */
package com.belvovia.app_real.activity

import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import com.belvovia.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import utils.PhotoCache

/** 图片结果页: the result images (Base64 in PhotoCache.pathList); a tap shows one full screen. */
class RealImageResultActivity : BaseActivity() {

    override fun initViews() {
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        PhotoCache.pathList.forEach { data ->
            val bytes = Base64.decode(data, Base64.DEFAULT)
            // Bytes that do not decode to an image give null, and that entry is skipped rather
            // than shown empty.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return@forEach
            layout.addView(ImageView(this).apply {
                adjustViewBounds = true
                setImageBitmap(bitmap)
                // setPadding takes pixels, so the 24 is not scaled for screen density.
                setPadding(24, 24, 24, 24)
                // The click passes on the bitmap already decoded here rather than decoding it
                // again.
                setOnClickListener { RealBigImageActivity.start(bitmap) }
            })
        }
        setContentView(ScrollView(this).apply { addView(layout) })
    }

    override fun initData() {
    }

    companion object {
        fun launch() {
            ActivityUtils.startActivity(RealImageResultActivity::class.java)
        }
    }
}
