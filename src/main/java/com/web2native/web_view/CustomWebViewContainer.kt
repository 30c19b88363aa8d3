package com.web2native.web_view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout

/** Stacks the app's WebViews; only the top one ([currentWebView]) is shown. */
class CustomWebViewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val webViews: MutableList<WebView> = ArrayList()
    var currentWebView: WebView? = null
    var webViewChangedListener: ((WebView) -> Any?)? = null

    fun setOnWebViewChanged(listener: (WebView) -> Any?) {
        webViewChangedListener = listener
    }

    /** Puts [webView] on top; with [animate] it slides in from the right over 300 ms. */
    fun addWebView(webView: WebView, animate: Boolean) {
        currentWebView?.let { removeView(it) }
        webViews.add(webView)
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        if (animate) {
            webView.translationX = width.toFloat()
            webView.animate().translationX(0f).setDuration(300).start()
        }
        currentWebView = webView
        webViewChangedListener?.invoke(webView)
    }
}
