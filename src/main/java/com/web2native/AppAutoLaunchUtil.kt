package com.web2native

import app.webbridge.WebAppController
import android.content.Intent

/** Opens the pages that launch intents carry (deep links) in the controller's WebView. */
class AppAutoLaunchUtil(@JvmField val controller: WebAppController) {
    companion object {
        /** Loads the intent's URL; returns it, or null when the intent has none. */
        @JvmStatic
        fun handleIntent(util: AppAutoLaunchUtil, intent: Intent): String? = open(util, intent.dataString)

        /** Loads the URL that a finished launch request holds in its element. */
        @JvmStatic
        fun handleResult(util: AppAutoLaunchUtil, result: kotlin.jvm.internal.Ref.ObjectRef<*>): String? =
            open(util, result.element as String?)

        private fun open(util: AppAutoLaunchUtil, url: String?): String? {
            if (url != null) util.controller.webView()?.loadUrl(url, util.controller.customHeaders)
            return url
        }
    }
}
