/*
 * Shows a web page in a borrowed web view under a title bar, with the title and URL taken from
 * intent extras that start sets. initViews reads the extras, acquires a RobustWebView from
 * WebViewCacheHolder, attaches the listener and adds the view to the container. initData then
 * loads the URL, so it relies on initViews having run first, since both lateinit fields are set
 * there. When a page finishes, the loading dialog is dismissed and the elapsed time is logged. On
 * destroy the holder is asked to prepare a web view and a user-info refresh event is posted.
 */
package com.belvovia.app_real.activity

import android.annotation.SuppressLint
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.belvovia.app_real.model.event.RefreshUserInfoEvent
import com.belvovia.common.ui.base.BaseActivity
import com.belvovia.common.webView.RobustWebView
import com.belvovia.common.webView.WebViewCacheHolder
import com.belvovia.common.webView.WebViewListener
import databinding.ActivityRealPaymentBinding
import eventbus.EventBus
import eventbus.EventBusProvider
import w7.AppLogger
import tools.UserInfoState

@SuppressLint("UseKtx")
class RealCommonWebActivity : BaseActivity() {

    private lateinit var mTitle: String
    private lateinit var mURL: String
    private val binding by lazy {
        ActivityRealPaymentBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private lateinit var webView: RobustWebView

    override fun initData() {
        webView.loadUrl(mURL)
    }

    /**
     * This is captured when the activity object is constructed, so the logged time covers
     * everything from then until the page finishes, not only the network load.
     */
    private val startTime = System.currentTimeMillis()
    private val listener = object : WebViewListener {
        override fun onReceivedTitle(webView: RobustWebView, title: String) {

        }

        override fun onPageFinished(webView: RobustWebView, url: String) {
            dismissDialogAsync()


            val elapsedMs = System.currentTimeMillis() - startTime

            AppLogger.log("$elapsedMs")
        }

        override fun onProgressChanged(webView: RobustWebView, progress: Int) {

        }
    }

    override fun initViews() {
        mTitle = intent.getStringExtra("extra_title") ?: ""
        mURL = intent.getStringExtra("extra_url") ?: ""

        webView = WebViewCacheHolder.acquireWebView(this)
        webView.setWebViewListener(listener)
        binding.webContainer.addView(webView)

        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setHeadBackgroundMode(3)
        binding.titleBar.tvTitle?.text = mTitle
    }

    override fun onBackPressed() {
        // Back closes the activity only when toGoBack returns true; otherwise the press is
        // consumed here.
        if (webView.toGoBack()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewCacheHolder.prepareWebView()
        EventBusProvider.get(EventBus::class.java).post(
            RefreshUserInfoEvent::class.java.name,
            RefreshUserInfoEvent(UserInfoState.hasUserInfo()),
            0L
        )
    }

    companion object {
        @SuppressLint("UseKtx")
        fun start(title: String, url: String) {
            val intent = Intent(Utils.getApp(), RealCommonWebActivity::class.java)
            intent.putExtra("extra_title", title)
            intent.putExtra("extra_url", url)
            ActivityUtils.startActivity(intent)
        }
    }
}
