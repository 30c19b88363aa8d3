package com.web2native

import app.webbridge.WebAppController
import android.content.Intent

/** Opens the pages that launch intents carry (deep links) in the controller's WebView. */
class AppAutoLaunchUtil(@JvmField val controller: WebAppController) {
    companion object {
        /** Loads the intent's URL; returns it, or null when the intent has none. */
        @JvmStatic
        fun handleIntent(util: AppAutoLaunchUtil, intent: Intent): String? {
            val url = intent.dataString ?: return null
            util.controller.webView()?.loadUrl(url)
            return url
        }

        /** Loads the URL that a finished launch request holds in its element. */
        @JvmStatic
        fun handleResult(util: AppAutoLaunchUtil, result: kotlin.jvm.internal.t_2): String? {
            val url = result.element as String? ?: return null
            util.controller.webView()?.loadUrl(url)
            return url
        }
    }
}
