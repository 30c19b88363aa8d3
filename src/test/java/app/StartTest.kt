/*
 * Starts MainActivity under Robolectric and checks what the app set up at launch: the controller's
 * root container as the content view, the loaded URL and its extra header, the user agent suffix,
 * JavaScript, and cookie acceptance. It then turns cookies off in the controller's config state
 * and runs AppUtils.configureWebView again. The last assertion expects cookie acceptance to follow
 * that config.
 */
package app

import android.webkit.CookieManager
import android.webkit.WebView
import app.webview.AppUtils
import com.web2native.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app as Android starts it, with the bundled configuration. Also the README's start command. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsAndLoadsTheConfiguredWebsite() {
        // setup() takes the activity through create, start and resume, so the WebView has loaded
        // before anything is checked.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView: WebView = activity.dataObject.webView()!!
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        println("content view: ${content.javaClass.name}")
        println("url: ${shadowOf(webView).lastLoadedUrl}")
        println("user agent: ${webView.settings.userAgentString}")
        assertEquals(activity.dataObject.rootContainer, content)
        assertEquals("https://example.com/", shadowOf(webView).lastLoadedUrl)
        assertEquals(mapOf("X-Platform" to "android"), shadowOf(webView).lastAdditionalHttpHeaders)
        assertTrue(webView.settings.userAgentString.endsWith(" ExampleApp/1.0"))
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(CookieManager.getInstance().acceptCookie())
        val controller = activity.dataObject
        // Copying the current config keeps every other setting, so only acceptCookies differs
        // between the two cookie checks.
        controller.configState.value = controller.getAppConfig().copy(acceptCookies = false)
        // CookieManager is a process-wide singleton, so configuring a throwaway WebView is enough
        // for the next assertion to see the change.
        AppUtils.configureWebView(controller, WebView(activity), controller.initialUrl)
        assertFalse(CookieManager.getInstance().acceptCookie())
    }
}
