/*
 * Robolectric tests that call the JsInterface registered on the activity's WebView, the way page
 * script would. They check the intents, screen routes, bar colours, loaded URLs and chat calls
 * that result. The tests idle the main looper after the interface calls, so posted work runs
 * before they assert. started() pops the next activity the shadow recorded, so each started intent
 * is read only once.
 */
package app

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.WebSettings
import app.config.Features
import app.config.Flag
import app.webbridge.JsInterface
import app.webbridge.KeyEventInjector
import app.webbridge.WebViewService
import com.web2native.MainActivity
import com.web2native.OrufyConnectHandlerUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The page calls the registered interface; the tasks run on the UI thread. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    private val launched = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity: MainActivity = launched.get()
    private val controller = activity.dataObject
    private val webView = shadowOf(controller.webView()!!)
    /**
     * The same object that page script reaches under JsInterface.NAME.
     */
    private val page = webView.getJavascriptInterface(JsInterface.NAME) as JsInterface

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null once nothing more was started, which the tests that expect no intent rely on.
     */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun sharesTextThroughAChooserAndFilesWithTheirExtension() {
        // A text share goes through a chooser whose inner intent holds the text. With a url, the
        // extra becomes the text, a newline, then the url.
        page.share("""{"text":"hello"}""")
        idle()
        val chooser = started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("hello", (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
        page.share("""{"text":"hello","url":"https://example.org/a"}""")
        idle()
        assertEquals("hello\nhttps://example.org/a", started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        val file = File.createTempFile("report", ".pdf").apply { writeText("pdf") }
        page.share("""{"type":"file","url":"${file.toURI()}","extension":"pdf","text":"see"}""")
        var shared: Intent? = null
        // The file share is not ready after one idle, so the test polls up to 500 times, sleeping
        // 20 ms after each empty read, about 10 s in all.
        for (i in 0 until 500) {
            idle()
            shared = started() ?: run { Thread.sleep(20); null }
            if (shared != null) break
        }
        val inner = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("see", inner.getStringExtra(Intent.EXTRA_TEXT))
        val uri = inner.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The copy is exposed through the file provider under a fixed name with the given
        // extension. It holds the file's content, and the inner intent grants read access to it.
        assertEquals("content://com.web2native.fileprovider/shared/shared.pdf", uri.toString())
        assertEquals("pdf", activity.contentResolver.openInputStream(uri)!!.reader().readText())
        assertTrue(inner.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun blankShareDataStartsNothing() {
        // Whitespace-only share data is ignored and starts nothing.
        page.share("  ")
        idle()
        assertNull(started())
    }

    @Test
    fun opensUrlsOutsideTheApp() {
        // An external URL opens with ACTION_VIEW and carries that URL as its data.
        page.openExternal("https://example.org/a")
        idle()
        val intent = started()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/a", intent.dataString)
    }

    @Test
    fun sharesToAKnownSocialPlatformOnly() {
        // A known platform name maps to its package, and the text goes in EXTRA_TEXT. An unknown
        // name starts no activity.
        page.shareToSocial("""{"platform":"whatsapp","type":"text","text":"hi"}""")
        idle()
        val intent = started()!!
        assertEquals("com.whatsapp", intent.`package`)
        assertEquals("hi", intent.getStringExtra(Intent.EXTRA_TEXT))
        page.shareToSocial("""{"platform":"myspace","type":"text","text":"hi"}""")
        idle()
        assertNull(started())
    }

    @Test
    fun passcodeGoesFromTheMainScreenOnly() {
        // While the splash screen is current, passcode true changes nothing. From mainScreen,
        // false keeps it and true moves to passcodeScreen.
        page.setPasscode("true")
        idle()
        assertEquals("splashScreen", controller.permissionHelper!!.stack.current()!!.p)
        a3.u_2.b(controller.permissionHelper!!, "mainScreen")
        page.setPasscode("false")
        idle()
        assertEquals("mainScreen", controller.permissionHelper!!.stack.current()!!.p)
        page.setPasscode("true")
        idle()
        assertEquals("passcodeScreen", controller.permissionHelper!!.stack.current()!!.p)
    }

    @Test
    fun connectWidgetAnswersWhetherItOpened() {
        // Without a connect handler the page is answered with isSuccess false. With a handler and
        // the feature on, the chat id is set, conversations are shown once and the answer is true.
        page.openConnectWidget(null)
        idle()
        assertTrue(webView.lastLoadedUrl.contains("\"isSuccess\":false"))

        val chat = OrufyConnectHandlerUtil()
        controller.connectHandler = chat
        // Turns the connect feature on by replacing the config state with a copy whose features
        // flag is true.
        controller.configState.value = controller.getAppConfig().copy(features = Features(Flag(true)))
        page.openConnectWidget("""{"data":"chat-7"}""")
        idle()
        assertTrue(webView.lastLoadedUrl.contains("\"isSuccess\":true"))
        assertEquals(listOf("setChatId" to "chat-7"), chat.calls)
        assertEquals(1, chat.conversationsShown)
    }

    @Test
    fun connectCallsReachTheChatService() {
        val chat = OrufyConnectHandlerUtil()
        controller.connectHandler = chat
        // Each call is forwarded to the chat handler with its argument, in call order;
        // setExternalUserId is recorded under the name setExternalUserid.
        page.widgetLogin("a"); page.setExternalUserId("b"); page.setAppId("c")
        page.setUserDetails("d"); page.setWidgetConfig("e"); page.sendChatMessage("f")
        idle()
        assertEquals(
            listOf("widgetLogin", "setExternalUserid", "setAppId", "setUserDetails", "setWidgetConfig", "sendChatMessage")
                .zip(listOf("a", "b", "c", "d", "e", "f")),
            chat.calls,
        )
    }

    @Test
    fun statusBarColourFromThePageStaysOverConfigurationChanges() {
        // The colour arrives without '#'. It is stored with '#' in sessionHolder and applied to
        // the status bar.
        page.setStatusBarColor("""{"color":"00AA55"}""")
        idle()
        assertEquals("#00AA55", controller.sessionHolder.value)
        assertEquals(Color.parseColor("#00AA55"), activity.window.statusBarColor)
        // After a landscape configuration change, the page's colour is applied again and the
        // navigation bar keeps its configured colour.
        launched.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(Color.parseColor("#00AA55"), activity.window.statusBarColor)
        assertEquals(Color.parseColor("#0D47A1"), activity.window.navigationBarColor)
    }

    @Test
    fun pageCallbacksAndUrlsAreLoaded() {
        // smsCodeResult puts the code unquoted into the page callback, while adMobCallback quotes
        // its value. loadUrl sends the X-Platform header.
        page.smsCodeResult("123456")
        idle()
        assertEquals("javascript:window.WebToNativeInterface.smsCodeResult(123456);", webView.lastLoadedUrl)
        page.loadUrl("https://example.com/next")
        idle()
        assertEquals("https://example.com/next", webView.lastLoadedUrl)
        assertEquals(mapOf("X-Platform" to "android"), webView.lastAdditionalHttpHeaders)
        page.adMobCallback("closed")
        idle()
        assertEquals("javascript:window.WebToNativeInterface.androidAdMobCBHook('closed');", webView.lastLoadedUrl)
    }

    @Test
    fun statusBarStyleColourAndFullScreen() {
        val insets = activity.window.decorView.windowInsetsController!!
        fun shown() = activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars())
        // The third argument is full screen: true hides the status bar and stores true in
        // lifecycleBus.statusBar, and false shows the bar again. Style dark sets
        // APPEARANCE_LIGHT_STATUS_BARS, the flag for dark status bar content, and light clears it.
        page.statusBar("dark", "#FFFFFF", false)
        idle()
        assertTrue(shown())
        page.statusBar("dark", "#112233", true)
        idle()
        assertEquals(Color.parseColor("#112233"), activity.window.statusBarColor)
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, insets.systemBarsAppearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        assertEquals(true, controller.lifecycleBus.statusBar.value)
        // Visibility is read from rootWindowInsets after idle(), so work posted by the call has
        // already run.
        assertFalse(shown())
        page.statusBar("dark", null, true)
        idle()
        assertFalse(shown())
        page.statusBar("light", null, false)
        idle()
        assertEquals(0, insets.systemBarsAppearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        assertEquals(false, controller.lifecycleBus.statusBar.value)
        assertTrue(shown())
    }

    @Test
    fun zoomLifecycleAndClearingTheWebView() {
        val settings = controller.webView()!!.settings
        // zoom(false) turns off the built-in zoom controls, and lifecycleEvents(false) disables
        // the lifecycle bus.
        page.zoom(false)
        idle()
        assertFalse(settings.builtInZoomControls)
        page.lifecycleEvents(false)
        idle()
        assertFalse(controller.lifecycleBus.enabled)
        // clearCache(true) clears cache, history and form data, switches to LOAD_NO_CACHE and
        // reloads exactly once.
        page.clearCache(true)
        idle()
        assertTrue(webView.wasClearCacheCalled() && webView.wasClearHistoryCalled() && webView.wasClearFormDataCalled())
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.cacheMode)
        assertEquals(1, webView.reloadInvocations)
    }

    @Test
    fun hidesNamedElements() {
        val header = View(activity)
        controller.header = header
        // Names are lower-cased and recorded after a url entry for the current page. Unknown names
        // are recorded too, and the header view they name is set to GONE.
        page.hideElements("""["Header","unknown"]""")
        idle()
        assertEquals(
            listOf(mapOf("url" to "https://example.com/"), mapOf("hide" to "header"), mapOf("hide" to "unknown")),
            controller.hiddenElements,
        )
        assertEquals(View.GONE, header.visibility)
    }

    @Test
    fun startsTheBackgroundServiceOnce() {
        // A second start right after the first starts no second service. The one intent carries
        // the current URL and the data in a bundle, and the WebView is kept in
        // MainActivity.serviceWebView.
        page.startBackgroundService("x")
        page.startBackgroundService("x")
        idle()
        val app = shadowOf(activity.application)
        val intent = app.nextStartedService!!
        assertEquals("start_web_view_service", intent.action)
        assertEquals("https://example.com/", intent.getStringExtra("url"))
        assertEquals("x", intent.getBundleExtra("bundle")!!.getString("data"))
        assertNull(app.nextStartedService)
        assertEquals(controller.webView(), MainActivity.serviceWebView)
        // Starting that service loads the intent's URL into the kept WebView with the X-Platform
        // header.
        Robolectric.buildService(WebViewService::class.java, intent).create().startCommand(0, 1)
        assertEquals("https://example.com/", webView.lastLoadedUrl)
        assertEquals(mapOf("X-Platform" to "android"), webView.lastAdditionalHttpHeaders)
    }

    @Test
    fun keysGoToThePageWhenItHandlesThem() {
        // A key first makes the page check whether handleKeyEvent exists. A false answer sends
        // nothing, and true sends the event with its numeric key code. KeyEventInjector sends a
        // given code the same way.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals("typeof handleKeyEvent === 'function'", webView.lastEvaluatedJavascript)
        val answer = webView.lastEvaluatedJavascriptCallback
        answer.onReceiveValue("false")
        assertEquals("typeof handleKeyEvent === 'function'", webView.lastEvaluatedJavascript)
        answer.onReceiveValue("true")
        assertEquals("handleKeyEvent('keydown', 24);", webView.lastEvaluatedJavascript)
        KeyEventInjector(controller, true, false).sendKeyEvent(25, "keyup")
        webView.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertEquals("handleKeyEvent('keyup', 25);", webView.lastEvaluatedJavascript)
    }
}
