/*
 * Shows the about screen with a version label, the app icon, the about text and a styled clickable
 * span, and sets the title in initData. The view binding is inflated lazily, and its first access
 * also calls setContentView. So the first getBinding call in initViews is what installs the
 * layout.
 */
package com.belvovia.common.activity

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.lhl.utils.PackageUtil
import com.belvovia.common.R
import com.belvovia.common.ui.base.BaseActivity
import app.ui.binding.AboutActivityBinding
import utils.StatusBarUtil

class AboutActivity : BaseActivity() {
    /**
     * The lazy block runs once, so inflation and setContentView happen only on the first access.
     */
    private val bindingLazy: AboutActivityBinding by lazy { AboutActivityBinding.inflate(
        getLayoutInflater()
    ).apply { setContentView(this.root) } }

    private fun getBinding(): AboutActivityBinding = bindingLazy


    override fun initViews() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkFont(this, true)
        getBinding().topTitleBar.setBackMode(0)
        getBinding().topTitleBar.setStatusBarHeight(true)
        getBinding().tvAppVersion.setText("V1.0.4")
        getBinding().ivMineLogo.setImageResource(
            PackageUtil.getAppIcoId(
                this
            )
        )
        val str = getResources().getString(R.string.activity_about)
        val spannable: Spannable = SpannableString(str)
        // The string must contain "j", because indexOf returns -1 otherwise and setSpan would
        // throw. For "abc jkl", start is 4 and the span covers "jkl" to the end.
        val start = spannable.indexOf("j")
        val end = spannable.length
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {

            }

            /**
             * 设置链接颜色和下划线
             */
            override fun updateDrawState(ds: TextPaint) {
                // super applies the default link color and underline first, and then the color is
                // replaced with the resource color.
                super.updateDrawState(ds)
                ds.setColor(getResources().getColor(R.color.color_FF575FF2))
                ds.setUnderlineText(true)
            }
        }
        // SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either end of the span become part of
        // it.
        spannable.setSpan(
            clickableSpan,
            start,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Without LinkMovementMethod, taps never reach the ClickableSpan. The transparent
        // highlight hides the pressed-link background.
        getBinding().tvAbout.setMovementMethod(LinkMovementMethod.getInstance())
        getBinding().tvAbout.setHighlightColor(Color.TRANSPARENT)
        getBinding().tvAbout.setText(spannable)
    }

    override fun initData() {
        getBinding().topTitleBar.setTitle("关于我们")
    }

    companion object
}
