package chrome

import android.webkit.WebChromeClient
import android.webkit.WebView
import app.webbridge.WebAppController
import app.webbridge.WebViewCallback
import client.WebViewChecker

/** Hands the load progress to the controller's progress state and the media script (at 100). */
class AppWebChromeClient(private val controller: WebAppController, private val checker: WebViewChecker) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        controller.viewModelHolder?.liveData?.l(newProgress)
        WebViewCallback(controller, 8).invoke(newProgress)
    }
}
