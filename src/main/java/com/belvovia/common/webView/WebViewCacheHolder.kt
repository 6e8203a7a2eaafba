/*
 * Keeps a stack of prebuilt RobustWebViews, each wrapped in a MutableContextWrapper so its context
 * can be swapped later. prepareWebView adds one view, built on the application context, once the
 * main thread goes idle. acquireWebView takes that view out and points it at the caller's context,
 * or builds a new view when the stack is empty.
 */
package com.belvovia.common.webView

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import com.blankj.utilcode.util.Utils
import java.util.Stack

/**
 * A pool of ready WebViews: creating a WebView is slow, so one is made ahead while the main thread
 * is idle and handed to the next screen, which it then belongs to (its context is swapped in).
 */
object WebViewCacheHolder {
    private val webViewCache = Stack<RobustWebView>()

    /** A pooled WebView now working in context, or a new one when the pool is empty. */
    fun acquireWebView(context: Context): RobustWebView {
        if (webViewCache.isEmpty()) {
            return RobustWebView(MutableContextWrapper(context))
        }
        val webView = webViewCache.pop()
        (webView.context as MutableContextWrapper).baseContext = context
        return webView
    }

    /** Fills the pool with one WebView once the main thread is idle. */
    fun prepareWebView() {
        Looper.getMainLooper().queue.addIdleHandler {
            if (webViewCache.isEmpty()) {
                webViewCache.push(RobustWebView(MutableContextWrapper(Utils.getApp())))
            }
            // Returning false removes the idle handler after a single run. The isEmpty check keeps
            // the pool at one view even when prepareWebView is called several times before the
            // thread goes idle.
            false
        }
    }
}
