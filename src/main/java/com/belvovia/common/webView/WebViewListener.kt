/*
 * Receiver of a RobustWebView's page events; a null url or title arrives as an empty string.
 */
package com.belvovia.common.webView

/**
 * Page events of a RobustWebView, delivered on the main thread.
 */
interface WebViewListener {
    fun onPageFinished(webView: RobustWebView, url: String)

    fun onProgressChanged(webView: RobustWebView, progress: Int)

    fun onReceivedTitle(webView: RobustWebView, title: String)
}
