package callbacks

import app.webbridge.WebAppController

/** Result of a feature request of [kind]: a page to open is loaded in the WebView. */
class FeatureCallback(private val kind: Int, private val controller: WebAppController) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        (result as? String)?.let { controller.webView()?.loadUrl(it, controller.customHeaders) }
        return Unit
    }
}
