package app.links

import android.content.Context
import app.webbridge.WebAppController

/** Which URLs get loaded, and the navigation host of the screens. */
object WorkerBundles {
    /** True when [url] is not the page that the WebView already shows. */
    @JvmStatic
    fun shouldReload(controller: WebAppController, url: String): Boolean = controller.webView()?.url != url

    @JvmStatic
    fun createNavigationHost(context: Context): a3.u_2 = a3.u_2("splashScreen")
}
