/*
 * Applies one WebView change chosen by action: 0 sets zoom controls, 1 toggles lifecycleBus, and
 * any other code clears the cache, history and form data.
 */
package app.webbridge

import android.webkit.WebSettings

/** Runs a WebView change on the UI thread: zoom controls, a toggle, or clearing caches and history. */
class WebViewTask(
    @JvmField val enabled: Boolean, @JvmField val host: NativeBridge, @JvmField val action: Int,
) : Runnable {
    /**
     * Without an action code, the task clears the WebView, since 2 falls to the else branch.
     */
    constructor(host: NativeBridge, enabled: Boolean) : this(enabled, host, 2)

    @Suppress("DEPRECATION")
    override fun run() {
        when (action) {
            0 -> {
                if (enabled) {
                    host.controller.webView?.settings?.builtInZoomControls = true
                    host.controller.webView?.settings?.displayZoomControls = false
                } else {
                    host.controller.webView?.settings?.builtInZoomControls = false
                    host.controller.webView?.settings?.displayZoomControls = true
                }
            }
            1 -> {
                if (enabled) {
                    host.controller.lifecycleBus.setEnabled(true)
                } else {
                    host.controller.lifecycleBus.setEnabled(false)
                }
            }
            else -> {
                // Unlike codes 0 and 1, this branch needs a non-null webView and throws otherwise.
                host.controller.webView!!.clearCache(true)
                val webApp = host.controller
                webApp.webView!!.clearHistory()
                webApp.webView!!.clearFormData()
                // Later loads skip the cache until cacheMode is changed again, and the page
                // reloads only when enabled is true.
                webApp.webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                if (enabled) {
                    webApp.webView!!.reload()
                }
            }
        }
    }
}
