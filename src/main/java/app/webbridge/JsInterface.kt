package app.webbridge

import android.graphics.Color
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.web2native.MainActivity
import com.web2native.OrufyConnectHandlerUtil
import org.json.JSONArray
import org.json.JSONObject

typealias NativeBridge = JsInterface
typealias WebAppInterface = JsInterface
typealias DataObjects = WebAppController

/**
 * The page's interface, added to the WebView as [NAME]. Each method posts its task on the UI
 * thread with the page's data.
 */
open class JsInterface(@JvmField val controller: WebAppController, @JvmField val activity: MainActivity) {
    val dataObject: WebAppController get() = controller
    val connectUtil: OrufyConnectHandlerUtil? get() = controller.connectHandler

    /** Answers the page through its reply hook. */
    fun reply(json: JSONObject) {
        controller.webView()?.loadUrl("javascript:window.WebToNativeInterface.nativeReply($json);")
    }

    private fun post(task: Runnable) = activity.runOnUiThread(task)

    private fun bridge(action: Int, data: String?) = post(JsBridgeAction(data, this, action))

    @JavascriptInterface fun widgetLogin(data: String?) = bridge(0, data)
    @JavascriptInterface fun share(data: String?) = bridge(1, data)
    @JavascriptInterface fun openExternal(url: String?) = bridge(2, url)
    @JavascriptInterface fun shareToSocial(data: String?) = bridge(3, data)
    @JavascriptInterface fun setExternalUserId(data: String?) = bridge(4, data)
    @JavascriptInterface fun setPasscode(data: String?) = bridge(5, data)
    @JavascriptInterface fun openConnectWidget(data: String?) = bridge(6, data)
    @JavascriptInterface fun setStatusBarColor(data: String?) = bridge(7, data)
    @JavascriptInterface fun setAppId(data: String?) = bridge(8, data)
    @JavascriptInterface fun smsCodeResult(data: String?) = bridge(9, data)
    @JavascriptInterface fun setUserDetails(data: String?) = bridge(10, data)
    @JavascriptInterface fun setWidgetConfig(data: String?) = bridge(11, data)
    @JavascriptInterface fun sendChatMessage(data: String?) = bridge(12, data)
    @JavascriptInterface fun loadUrl(url: String?) = bridge(13, url)
    @JavascriptInterface fun adMobCallback(data: String?) = bridge(14, data)

    /** [style] "light" or "dark", [color] such as "#FF0000" or none. */
    @JavascriptInterface
    fun statusBar(style: String?, color: String?, fullScreen: Boolean) =
        post(StatusBarStyleTask(this, style, color?.let { Color.parseColor(it) }, fullScreen))

    @JavascriptInterface fun zoom(enabled: Boolean) = post(WebViewTask(enabled, this, 0))
    @JavascriptInterface fun lifecycleEvents(enabled: Boolean) = post(WebViewTask(enabled, this, 1))
    @JavascriptInterface fun clearCache(reload: Boolean) = post(WebViewTask(this, reload))

    /** [names] a JSON array such as ["header","admob"]. */
    @JavascriptInterface fun hideElements(names: String) = post(TaskRunner(1, this, JSONArray(names)))

    /** Starts the background web-view service; [data] is handed on in its bundle. */
    @JavascriptInterface
    fun startBackgroundService(data: String?) =
        post(TaskRunner(0, activity, Bundle().apply { putString("data", data) }))

    companion object {
        const val NAME = "NativeBridge"
    }
}

/** The page-facing bridge of the controller: connection state and messages. */
class JsBridge(controller: WebAppController) : JsInterface(controller, controller.contextActivity) {
    @Volatile
    var connected: Boolean = true
    var reconnecting: Boolean = false

    fun isConnected(): Boolean = connected

    /** Ready once the first page has finished loading. */
    fun isReady(): Boolean = controller.isLoaded

    fun reconnect() {
        reconnecting = true
        controller.webView()?.reload()
    }

    fun handleMessage(message: JSONObject) {
        controller.pendingMessage = message.toString()
    }
}
