/*
 * Shows one of three web pages in a WebView, selected by an int "type" extra that start puts in
 * the Intent. initViews shows a loading dialog and sets a WebViewClient that dismisses the dialog
 * when a page finishes. It then applies the WebView settings. initData loads the URL matching the
 * type and sets the title bar text. Back presses step through the WebView history before leaving
 * the activity. The web database is kept under cacheDir/webView/databaseCache.
 */
package com.belvovia.common.activity

import android.content.Intent
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.belvovia.common.ui.base.BaseActivity
import app.ui.binding.PrivacyActivityBinding
import java.io.File
import utils.StatusBarUtil
import web.UrlConfig

class PrivacyActivity : BaseActivity() {
    private val bindingLazy: PrivacyActivityBinding by lazy { PrivacyActivityBinding.inflate(
        getLayoutInflater()
    ).apply { setContentView(this.root) } }

    private fun getBinding(): PrivacyActivityBinding = bindingLazy
    /**
     * Lazy, so getCacheDir is only called on first use, once the activity has a context.
     */
    private val webViewCacheLazy: File by lazy { File(getCacheDir(), "webView") }
    private fun getWebViewCacheDir(): File = webViewCacheLazy
    /**
     * The three URLs are read once, when the activity instance is constructed.
     */
    private val userAgreementUrl = UrlConfig.getUserAgreementUrl()
    private val privacyPolicyUrl = UrlConfig.getPrivacyPolicyUrl()
    private val serviceUrl = UrlConfig.getServiceUrl()
    /**
     * Assigned in initViews. initData and onBackPressed read it, so they depend on initViews
     * having run first.
     */
    private lateinit var webView: WebView
    private val databaseCacheLazy: String by lazy {
        File(
            getWebViewCacheDir(),
            "databaseCache"
        ).absolutePath
    }
    private fun getDatabaseCachePath(): String = databaseCacheLazy

    override fun initViews() {
        showDialogAsync()
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setDarkFont(this, true)
        webView = getBinding().webView
        webView.webViewClient = object : WebViewClient() {
            // Each finished page load dismisses the dialog shown at the start of initViews.
            override fun onPageFinished(webView: WebView, url: String?) {
                super.onPageFinished(webView, url)
                dismissDialogAsync()
            }
        }
        // Must come after webView is assigned, because initWebSettings reads the lateinit field.
        initWebSettings()
        getBinding().topTitleBar.setStatusBarHeight(true)
        getBinding().topTitleBar.setHeadBackgroundMode(3)
    }

    private fun initWebSettings() {
        webView.apply {
            settings.apply {
                setJavaScriptEnabled(true)
                setUseWideViewPort(true)
                setLoadWithOverviewMode(true)
                setSupportZoom(false)
                setBuiltInZoomControls(false)
                setDisplayZoomControls(false)
                setAllowFileAccess(true)
                setAllowContentAccess(true)
                setLoadsImagesAutomatically(true)
                // setSafeBrowsingEnabled exists only from API 26 (O), hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    setSafeBrowsingEnabled(false)
                }
                setDomStorageEnabled(true)
                setDatabaseEnabled(true)
                // Resolves to cacheDir/webView/databaseCache through the two lazy paths.
                databasePath = getDatabaseCachePath()
                cacheMode = WebSettings.LOAD_DEFAULT
                setJavaScriptCanOpenWindowsAutomatically(true)
                setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)
            }
        }
    }

    override fun initData() {
        // A missing extra defaults to 0, which shows the user agreement. Any value other than 0, 1
        // or 2 loads nothing and leaves the title unset.
        when (intent.getIntExtra("type", 0)) {
            0 -> {
                webView.loadUrl(userAgreementUrl)
                getBinding().topTitleBar.setTitle("用户协议")
            }

            1 -> {
                webView.loadUrl(privacyPolicyUrl)
                getBinding().topTitleBar.setTitle("隐私政策")
            }

            2 -> {
                webView.loadUrl(serviceUrl)
                getBinding().topTitleBar.setTitle("联系客服")
            }
        }
    }

    companion object {
        /**
         * type selects the page: 0 is the user agreement, 1 the privacy policy and 2 customer
         * service.
         */
        fun start(type: Int, activity: FragmentActivity) {
            val intent = Intent(activity, PrivacyActivity::class.java)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // 页面返回
        if (webView.canGoBack()) {
            webView.goBack()
        }else super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
