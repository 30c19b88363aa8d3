package app.loader

import app.links.WorkerBundles
import app.webbridge.WebAppController
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/** Serializers for the configuration, and the URLs that the WebView is to show. */
object SerializerLookup {
    @JvmStatic
    fun <T : Any> nullable(serializer: KSerializer<T>): KSerializer<T?> = serializer.nullable

    /** Keeps [url] as the pending page and loads it with the custom headers. */
    @JvmStatic
    fun storeUrl(controller: WebAppController, url: String) {
        controller.pendingUrl = url
        controller.webView()?.loadUrl(url, controller.customHeaders)
    }

    /** A URL that a page reported is loaded unless the WebView already shows it. */
    @JvmStatic
    fun onUrlFound(controller: WebAppController, url: String) {
        if (WorkerBundles.shouldReload(controller, url)) storeUrl(controller, url)
    }
}
