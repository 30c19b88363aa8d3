package client

import android.webkit.WebView
import android.webkit.WebViewClient
import app.webbridge.PermissionLauncher
import app.webbridge.WebAppController
import app.webbridge.WebViewCallback
import com.web2native.MainActivity

/** Shared by the WebView's two clients. */
class WebViewChecker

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
    override fun onPageFinished(view: WebView, url: String?) {
        controller.isLoaded = true
        controller.jsBridge.reconnecting = false
        WebViewCallback(controller, 12).invoke(url)
    }
}
