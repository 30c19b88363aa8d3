package chrome

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.webbridge.JsInterface
import app.webbridge.WebAppController
import app.webbridge.WebViewCallback
import app.webview.AppUtils
import client.WebViewChecker

/**
 * Hands the load progress to the controller's progress state and the media script (at 100), and
 * opens a page's new windows in new WebViews stacked on the container.
 */
class AppWebChromeClient(private val controller: WebAppController, private val checker: WebViewChecker) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        controller.viewModelHolder?.liveData?.value = newProgress
        WebViewCallback(controller, 8).invoke(newProgress)
    }

    /** The new window is a WebView set up like the first one, sliding in over it. */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val newWebView = WebView(view.context)
        AppUtils.configureWebView(controller, newWebView, controller.initialUrl)
        newWebView.addJavascriptInterface(controller.jsInterface, JsInterface.NAME)
        controller.webViewContainer?.addWebView(newWebView, true)
        (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
        resultMsg.sendToTarget()
        return true
    }
}
