/*
 * Sets up a WebView for the app's H5 pages and relays their events outward. The WebViewClient and
 * WebChromeClient forward page-finished, progress and title callbacks to one WebViewListener. The
 * JsBridge, registered under the name android, receives the page's calls and reposts them to one
 * JsCallBack. Both receivers are single nullable slots filled after construction: events that
 * arrive before a receiver is set are dropped, and a later setter replaces the earlier receiver.
 */
package com.belvovia.common.webView

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The app's WebView: JavaScript and DOM storage on, page events to a WebViewListener, and the H5
 * pages' bridge object "android" (goBuyVip / onClose) forwarded to a JsCallBack on the main thread.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class RobustWebView(context: Context) : WebView(context) {

    /** What the H5 pages ask of the app. */
    interface JsCallBack {
        fun goBuyVip(goodsId: Int, payChannel: String, payMode: Int)

        fun onClose()
    }

    /**
     * Bound to the main looper, so JsBridge can move calls off the thread JavaScript runs on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var webViewListener: WebViewListener? = null
    private var jsCallBack: JsCallBack? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // A null url is passed on as an empty string, so listeners always get non-null
                // values.
                webViewListener?.onPageFinished(this@RobustWebView, url ?: "")
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webViewListener?.onProgressChanged(this@RobustWebView, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                webViewListener?.onReceivedTitle(this@RobustWebView, title ?: "")
            }
        }
        // Pages reach this object as window.android. Only the @JavascriptInterface methods of
        // JsBridge can be called from the page.
        addJavascriptInterface(JsBridge(), "android")
    }

    fun setWebViewListener(listener: WebViewListener) {
        webViewListener = listener
    }

    fun setJsCallBack(callBack: JsCallBack) {
        jsCallBack = callBack
    }

    /**
     * Goes back one page when there is one and returns false; returns true when the history is
     * exhausted, so the caller may close.
     */
    fun toGoBack(): Boolean {
        // For example, after loading page A and then page B, the first call goes back to A and
        // returns false. The second call finds no history and returns true.
        if (canGoBack()) {
            goBack()
            return false
        }
        return true
    }

    /** JavaScript calls arrive on a binder thread; they are handed to the main thread. */
    inner class JsBridge {
        @JavascriptInterface
        fun goBuyVip(goodsId: Int, payChannel: String, payMode: Int) {
            // jsCallBack is read when the posted block runs, not when the page calls. A callback
            // set in between therefore receives the call.
            mainHandler.post { jsCallBack?.goBuyVip(goodsId, payChannel, payMode) }
        }

        @JavascriptInterface
        fun onClose() {
            mainHandler.post { jsCallBack?.onClose() }
        }
    }
}
