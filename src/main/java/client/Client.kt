package client

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webbridge.PermissionLauncher
import app.webbridge.WebAppController
import app.webbridge.WebViewCallback
import com.web2native.MainActivity

/** What the WebView clients saw of the current load. */
class WebViewChecker {
    var progress: Int = 0
    var hasError: Boolean = false
}

class WebViewConfig {
    var controller: WebAppController? = null
    var activity: MainActivity? = null
    var fileChooserLauncher: PermissionLauncher? = null
    var cameraLauncher: PermissionLauncher? = null
    var permissionLauncher: PermissionLauncher? = null
    var settingsLauncher: PermissionLauncher? = null
}

/** Marks the page loaded and takes the route after loading (WebViewCallback, else kind). */
class AppWebViewClient(private val controller: WebAppController, private val checker: WebViewChecker) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        checker.hasError = false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        controller.isLoaded = true
        controller.jsBridge.reconnecting = false
        WebViewCallback(controller, 12).invoke(url)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) checker.hasError = true
    }
}
