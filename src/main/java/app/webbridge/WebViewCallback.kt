/*
 * Dispatches on a kind code fixed at construction to one of several one-argument callbacks that
 * act on the shared data object: storing the WebView, colouring system bars, lazily creating
 * container layouts, applying the theme, injecting a media-tracking script, storing URLs,
 * forwarding JSON, reconnecting the bridge and choosing a screen. Kinds 2 through 5 return a value
 * and every other kind returns Unit. The argument's expected type depends on the kind, and a
 * mismatch fails at the cast.
 */
package app.webbridge

import android.content.Context
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.checks.ConnectionChecks
import app.links.WorkerBundles
import app.loader.SerializerLookup
import app.theme.SystemBars
import app.theme.ThemeUtil
import org.json.JSONObject

class WebViewCallback(private val dataObjects: DataObjects, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val wv = obj as WebView
                // Stores the WebView in webViewState; obj must be a non-null WebView or the cast
                // fails.
                dataObjects.webViewState.value = wv
            }
            1 -> {
                // Both branches fall back to white; setBarColors takes navigation then status colour,
                // while setLegacyBarColors takes status then navigation.
                if (dataObjects.getAppConfig()?.fullscreen != true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // This branch runs on API 30 or later when fullscreen is not true; a null
                    // config counts as not fullscreen.
                    val navColor = SystemBars.controller?.getAppConfig()?.navigationBarColor ?: "#FFFFFF"
                    val statusColor = SystemBars.controller?.getAppConfig()?.statusBarColor ?: "#FFFFFF"
                    SystemBars.setBarColors(navColor, statusColor, dataObjects.launchActivity, 8)
                } else {
                    val navColor = SystemBars.controller?.getAppConfig()?.navigationBarColor ?: "#FFFFFF"
                    val statusColor = SystemBars.controller?.getAppConfig()?.statusBarColor ?: "#FFFFFF"
                    SystemBars.setLegacyBarColors(dataObjects.hostActivity, statusColor, navColor, true)
                }
            }
            // The !! throws a NullPointerException if the root container has not been set yet.
            2 -> return dataObjects.rootContainer!!
            3 -> {
                val context = obj as Context
                // The panel is created only on the first call and cached, so later calls return
                // the same view whatever context they pass; -1 and -2 are MATCH_PARENT width and
                // WRAP_CONTENT height.
                return dataObjects.leftPanel ?: FrameLayout(context).also {
                    it.id = View.generateViewId()
                    it.layoutParams = FrameLayout.LayoutParams(-1, -2)
                    dataObjects.leftPanel = it
                }
            }
            4 -> {
                val context = obj as Context
                // Same create-once-and-cache pattern as the left panel, using RelativeLayout
                // parameters.
                return dataObjects.topLayout ?: RelativeLayout(context).also {
                    it.id = View.generateViewId()
                    it.layoutParams = RelativeLayout.LayoutParams(-1, -2)
                    dataObjects.topLayout = it
                }
            }
            5 -> return H0.U_2(5, dataObjects)
            6 -> {
                ThemeUtil.applyTheme(dataObjects)
            }
            7 -> {
                // Emits false on the lifecycle bus only when no reset is pending.
                if (!dataObjects.resetNeeded) {
                    dataObjects.lifecycleBus.emit(false)
                }
            }
            8 -> {
                val newProgress = obj as Int?
                if (newProgress == 100 && dataObjects.getAppConfig()?.mediaEnabled == true) {
                    // Runs only when progress is exactly 100 and media is enabled; the script
                    // records the last video or audio element to play or pause in mediaElement and
                    // rescans on every click, so elements added later also get handlers.
                    dataObjects.webView?.evaluateJavascript(
                        "var mediaElement;mediaCheck();document.onclick = function(){" +
                            "    mediaCheck();};function mediaCheck(){" +
                            "    for(var i = 0; i < document.getElementsByTagName('video').length; i++){" +
                            "        let media = document.getElementsByTagName('video')[i];" +
                            "        media.onplay = function(){" +
                            "            mediaElement = media;" +
                            "        };" +
                            "        media.onpause = function(){" +
                            "            mediaElement = media;" +
                            "        };" +
                            "    }" +
                            "    for(var i = 0; i < document.getElementsByTagName('audio').length; i++){" +
                            "        let media = document.getElementsByTagName('audio')[i];" +
                            "        media.onplay = function(){" +
                            "            mediaElement = media;" +
                            "        };" +
                            "        media.onpause = function(){" +
                            "            mediaElement = media;" +
                            "        };" +
                            "    }" +
                            "}",
                        null
                    )
                }
            }
            9 -> {
                val startUrl = obj as String?
                startUrl?.let {
                    // A null start URL changes nothing; otherwise it becomes the initial URL and
                    // is stored.
                    dataObjects.initialUrl = it
                    SerializerLookup.storeUrl(dataObjects, it)
                }
            }
            10 -> {
                // Forwards the message only when both it and offlineState are non-null.
                val jsonMessage = obj as JSONObject?
                jsonMessage?.let { dataObjects.offlineState?.send(it) }
            }
            11 -> {
                val jsBridge = dataObjects.jsBridge
                // Does nothing while disconnected or while a reconnect is already under way.
                if (jsBridge.isConnected() && !jsBridge.reconnecting) {
                    jsBridge.reconnect()
                }
            }
            else -> {
                // Kinds from 12 up, or below 0, land here: when disconnected the no-internet
                // screen is chosen, and when connected a changed URL that shouldReload accepts is
                // stored before choosing between onboarding and the main screen.
                val url = obj as String?
                if (dataObjects.jsBridge.isConnected()) {
                    if (url != null) {
                        val currentUrl = dataObjects.webView?.url
                        // A URL equal to the web view's current one is not stored again.
                        if (url != currentUrl) {
                            if (WorkerBundles.shouldReload(dataObjects, url)) {
                                SerializerLookup.storeUrl(dataObjects, url)
                            }
                        }
                    }
                    if (ConnectionChecks.shouldShowOnboarding(dataObjects)) {
                        dataObjects.inAppPurchaseUtil
                    } else {
                        dataObjects.permissionHelper?.let { a3.u_2.b(it, "mainScreen") }
                    }
                } else {
                    dataObjects.permissionHelper?.let { a3.u_2.b(it, "noInternetScreen") }
                }
            }
        }
        return Unit
    }
}
