/*
 * Drives a fully set-up MainActivity under Robolectric and calls the screens' lambdas and
 * callbacks directly. It checks routes on the controller's stack, window bar colours, toasts,
 * finishing and web view state. Each test gets a fresh activity from the field initialisers, so
 * route, config and web views start as on a new launch. Delayed main-looper work only runs when a
 * test idles the looper, so several checks come after idle or idleFor.
 */
package app

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.LazyListScope
import app.config.AppConfig
import app.config.BarTheme
import app.config.Section
import app.config.Settings
import app.config.Theme
import app.loading.LoadCoordinator
import app.web.AD_SHOW_BY_DISPLAY
import app.web.ActionHandler
import app.web.ActionHandler_2
import app.web.ActionHandler_3
import app.web.ActionHandler_4
import app.web.BackPressAction_1
import app.web.ConfigLambda
import app.web.ConfigLambda_1
import app.web.ConfigLambda_2
import app.web.ConfigLambda_5
import app.web.OneTimeListener
import app.web.RootViewCallback
import app.web.ThemeLambda
import app.web.ViewLambda
import app.web.ViewLambda_3
import app.web.ViewLambda_5
import app.web.webView
import app.webbridge.ControllerAction
import app.webbridge.JsInterface
import app.webbridge.MainScreenAction
import app.webbridge.WebViewCallback
import app.webview.AppUtils
import com.google.android.gms.internal.ads.KF
import com.web2native.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.jvm.internal.Ref

/** The screens' handlers, called as the app and its screens call them. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * launched is kept so a real configuration change can be driven later; setup has already
     * created, started and resumed the activity.
     */
    private val launched = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity: MainActivity = launched.get()
    private val controller = activity.dataObject
    private val window = activity.window

    /**
     * A plain mutable holder, so a handler's writes can be read back.
     */
    class State<T>(override var value: T) : U.MutableState<T>

    /**
     * Name of the route on top of the permissionHelper stack.
     */
    private fun route() = controller.permissionHelper!!.stack.current()!!.p
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A full back press, key down then key up.
     */
    private fun back() {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /**
     * Reports the current page as finished through the shadow's WebViewClient.
     */
    private fun pageFinished() {
        val webView = controller.webView()!!
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://example.com/")
    }

    @Test
    fun backWalksHistoryThenScreensThenExitsOnASecondBackWithin2s() {
        // While the page can go back, back goes back in its history. After that, back pops
        // passcodeScreen to mainScreen with no toast. On mainScreen the first press shows the exit
        // toast, and a press after 2000 ms only shows it again; only a second press inside that
        // window finishes.
        pageFinished()
        val page = shadowOf(controller.webView()!!)
        page.setCanGoBack(true)
        back()
        assertEquals(1, page.goBackInvocations)
        page.setCanGoBack(false)
        a3.u_2.b(controller.permissionHelper!!, "passcodeScreen")
        back()
        assertEquals("mainScreen", route())
        assertEquals(0, ShadowToast.shownToastCount())
        back()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        back()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backFinishesAtOnceWithoutDoubleBack() {
        // With doubleBackToExit off, the first back on the loaded page finishes with no toast.
        controller.configState.value = controller.getAppConfig().copy(doubleBackToExit = false)
        pageFinished()
        back()
        assertEquals(0, ShadowToast.shownToastCount())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun controllerActionsAndMainScreenActions() {
        // ControllerAction navigates to its route. MainScreenAction with 3 pops back to
        // splashScreen, and when called there it finishes the activity.
        BackPressAction_1(controller, U.b_2.r(ControllerAction("noInternetScreen"))).invoke()
        assertEquals("noInternetScreen", route())
        MainScreenAction(controller, 3).invoke()
        assertEquals("splashScreen", route())
        assertFalse(activity.isFinishing)
        MainScreenAction(controller, 3).invoke()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun splashLeavesOnceForTheMainScreen() {
        // At progress 0.5 the route stays on splash, at 0.99 it moves to mainScreen, and clicked
        // is set.
        val clicked = State(false)
        val progress = State(0.5f)
        val handler = ActionHandler("ONE_TIME", controller, clicked, progress)
        handler.invoke(View(activity))
        assertEquals("splashScreen", route())
        progress.value = 0.99f
        handler.invoke(View(activity))
        assertEquals("mainScreen", route())
        assertTrue(clicked.value)

        // After each c() the route is splashScreen again. OneTimeListener leaves it for 4 but not
        // for 3, and RootViewCallback leaves it for DEFAULT but not for ONE_TIME.
        controller.permissionHelper!!.c()
        OneTimeListener(controller, "ONE_TIME").h(3)
        assertEquals("splashScreen", route())
        OneTimeListener(controller, "ONE_TIME").h(4)
        assertEquals("mainScreen", route())

        controller.permissionHelper!!.c()
        runBlocking { RootViewCallback("ONE_TIME", controller).invoke(this) }
        assertEquals("splashScreen", route())
        runBlocking { RootViewCallback("DEFAULT", controller).invoke(this) }
        assertEquals("mainScreen", route())
    }

    @Test
    fun barColoursOnConfigurationChanges() {
        // The launch colours are the defaults, and a real configuration change brings both bars
        // back to them even after ThemeLambda ran.
        assertEquals(Color.parseColor("#1E88E5"), window.statusBarColor)
        assertEquals(Color.parseColor("#0D47A1"), window.navigationBarColor)
        ThemeLambda(controller, "#0000FF").invoke(Configuration())
        launched.configurationChange(Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(Color.parseColor("#1E88E5"), window.statusBarColor)
        assertEquals(Color.parseColor("#0D47A1"), window.navigationBarColor)
        // ConfigLambda_2 applies the config's own colours to both bars.
        val colours = U.b_2.r(AppConfig(statusBarColor = "#FF0000", navigationBarColor = "#00FF00"))
        ConfigLambda_2(controller, colours).invoke(Configuration())
        assertEquals(Color.RED, window.statusBarColor)
        assertEquals(Color.GREEN, window.navigationBarColor)

        ThemeLambda(controller, "#0000FF").invoke(Configuration())
        assertEquals(Color.BLUE, window.navigationBarColor)

        // After ThemeLambda turned the navigation bar blue, WebViewCallback kind 1 and the webView
        // lambda each restore both default colours.
        WebViewCallback(controller, 1).invoke(null)
        assertEquals(Color.parseColor("#1E88E5"), window.statusBarColor)
        assertEquals(Color.parseColor("#0D47A1"), window.navigationBarColor)

        ThemeLambda(controller, "#0000FF").invoke(Configuration())
        runBlocking { webView(controller).invoke(this) }
        assertEquals(Color.parseColor("#1E88E5"), window.statusBarColor)
        assertEquals(Color.parseColor("#0D47A1"), window.navigationBarColor)

        // In landscape, the theme's single bar colour goes to both bars and the landscape flag is
        // set.
        val landscape = U.b_2.r(false)
        controller.configState.value = controller.getAppConfig().copy(theme = Theme(BarTheme("#FFFF00")))
        ConfigLambda_5(controller, landscape).invoke(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(true, landscape.value)
        assertEquals(Color.YELLOW, window.statusBarColor)
        assertEquals(Color.YELLOW, window.navigationBarColor)
    }

    @Test
    fun pendingIntentIsHandledOnceAndTheDisposerClearsItsState() {
        // Over two calls the ad's intent URL is opened only once, and shown ends false.
        val adView = KF().apply { f = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/offer")) }
        controller.adView = adView
        val shown = U.b_2.r(true)
        ConfigLambda(controller, shown).invoke(n0.c_2())
        ConfigLambda(controller, shown).invoke(n0.c_2())
        assertEquals(listOf("https://example.com/offer"), adView.opened)
        assertEquals(false, shown.value)

        val state = U.b_2.r("kept")
        (ConfigLambda_1(controller, state).invoke(U.DisposableEffectScope()) as U.DisposableEffectResult).dispose()
        assertNull(state.value)
    }

    @Test
    fun orientationGuardPausesTheCoordinatorFor200ms() {
        // Portrait leaves the coordinator enabled. Landscape disables it, and main-looper work
        // enables it again after 200 ms.
        val coordinator = LoadCoordinator()
        val guard = ActionHandler_2(Ref.ObjectRef(), Ref.ObjectRef<U.State<Boolean>?>().apply { element = State(true) }, coordinator, Ref.ObjectRef())
        guard.invoke(Configuration().apply { orientation = Configuration.ORIENTATION_PORTRAIT })
        assertTrue(coordinator.enabled)
        guard.invoke(Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertFalse(coordinator.enabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(coordinator.enabled)
    }

    @Test
    fun refresherNavigationEntryListItemsAndViews() {
        val enabled = Ref.BooleanRef().apply { element = true }
        // refreshing ends opposite to the given state: false gives true and true gives false.
        runBlocking { AD_SHOW_BY_DISPLAY(controller, State(false), enabled).invoke(this) }
        assertEquals(true, controller.refresher.refreshing.value)
        runBlocking { AD_SHOW_BY_DISPLAY(controller, State(true), enabled).invoke(this) }
        assertEquals(false, controller.refresher.refreshing.value)

        val navigated = Ref.BooleanRef()
        // Navigating to settingsScreen sets the flag and changes the route.
        ActionHandler_3(navigated, d3.i(controller.permissionHelper!!), a3.p_2("settingsScreen"), null).invoke(a3.d_2("settingsScreen"))
        assertTrue(navigated.element)
        assertEquals("settingsScreen", route())

        val selected = U.b_2.r(null)
        val scope = LazyListScope()
        // Two items are added to the scope, and with selected null the first, home, becomes the
        // selection.
        ActionHandler_4(f0.r_2<Any?>().apply { add("home"); add("news") }, controller, selected, U.b_2.r(null)).invoke(scope)
        assertEquals(2, scope.itemCount)
        assertEquals("home", selected.value)

        val view = View(activity)
        // ViewLambda returns the held view and ViewLambda_3 returns null for a null state.
        // ViewLambda_5 throws NullPointerException for a null argument.
        assertSame(view, ViewLambda(U.b_2.r(view)).invoke(activity))
        assertNull(ViewLambda_3(U.b_2.r(null)).invoke(activity))
        try {
            ViewLambda_5(U.b_2.r(false)).invoke(null)
            throw AssertionError("a null flag is refused")
        } catch (expected: NullPointerException) {
        }
    }

    @Test
    fun onboardingDecisionAndTheRouteAfterLoading() {
        // The first check returns false and records appLoadedFirstTime in onboarding_prefs; once
        // that flag is stored, the next check returns true.
        controller.configState.value = controller.getAppConfig()
            .copy(onboarding = Section(Settings(enabled = true, showOnFirstLoad = true, days = 0)))
        assertFalse(AppUtils.shouldShowOnboarding(controller))
        val prefs = activity.getSharedPreferences("onboarding_prefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("appLoadedFirstTime", false))
        assertTrue(AppUtils.shouldShowOnboarding(controller))

        // With onboarding off, a finished load routes to noInternetScreen while the bridge reports
        // no connection, and to mainScreen once it does. The route changes only after the looper
        // idles.
        controller.configState.value = controller.getAppConfig().copy(onboarding = null)
        val webView = controller.webView()!!
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        controller.jsBridge.connected = false
        webView.loadUrl("https://example.com/")
        idle()
        assertEquals("noInternetScreen", route())
        controller.jsBridge.connected = true
        webView.loadUrl("https://example.com/")
        idle()
        assertEquals("mainScreen", route())
    }

    @Test
    fun webViewCallbacksKeepStatePanelsAndPageScripts() {
        val other = WebView(activity)
        // Kind 0 makes the given web view current; the container's own view is put back so later
        // steps use it.
        WebViewCallback(controller, 0).invoke(other)
        assertSame(other, controller.webView())
        WebViewCallback(controller, 0).invoke(controller.webViewContainer!!.currentWebView)
        // Kind 2 returns rootContainer. Kind 3 builds one FrameLayout and returns that same one on
        // the next call. Kind 4 returns topLayout.
        assertSame(controller.rootContainer, WebViewCallback(controller, 2).invoke(null))
        val left = WebViewCallback(controller, 3).invoke(activity) as FrameLayout
        assertSame(left, WebViewCallback(controller, 3).invoke(activity))
        val top = WebViewCallback(controller, 4).invoke(activity)
        assertSame(controller.topLayout, top)

        // With resetNeeded false, kind 7 posts false to lifecycleBus.
        controller.resetNeeded = false
        WebViewCallback(controller, 7).invoke(null)
        assertEquals(false, controller.lifecycleBus.events.value)

        val page = shadowOf(controller.webView()!!)
        // Kind 8 evaluates a media script. Rhino then runs it against a fake document with two
        // video elements to show that playing the first makes it mediaElement.
        WebViewCallback(controller, 8).invoke(100)
        assertTrue(page.lastEvaluatedJavascript.startsWith("var mediaElement;mediaCheck();"))
        val js = org.mozilla.javascript.Context.enter().apply { languageVersion = org.mozilla.javascript.Context.VERSION_ES6 }
        val scope = js.initStandardObjects()
        js.evaluateString(scope, "var first = {}, last = {}; var document = {getElementsByTagName: function(tag){ return tag == 'video' ? [first, last] : []; }};", "page", 1, null)
        js.evaluateString(scope, page.lastEvaluatedJavascript, "media", 1, null)
        assertEquals(true, js.evaluateString(scope, "first.onplay(); mediaElement === first", "play", 1, null))
        org.mozilla.javascript.Context.exit()
        // Kind 9 records and loads the start URL. Kind 10 logs the JSON through a javascript: URL
        // once the looper runs. Two calls of kind 11 reload once.
        WebViewCallback(controller, 9).invoke("https://example.com/start")
        assertEquals("https://example.com/start", controller.initialUrl)
        assertEquals("https://example.com/start", page.lastLoadedUrl)
        WebViewCallback(controller, 10).invoke(org.json.JSONObject().put("offline", true))
        idle()
        assertEquals("javascript:console.log({\"offline\":true});", page.lastLoadedUrl)
        WebViewCallback(controller, 11).invoke(null)
        WebViewCallback(controller, 11).invoke(null)
        assertEquals(1, page.reloadInvocations)
    }

    @Test
    fun swapsBackToThePreviousWebViewAndResetsState() {
        val container = controller.webViewContainer!!
        val first = container.currentWebView!!
        // The transport message carries the new web view back from onCreateWindow. That view joins
        // webViews, becomes current, copies the user agent and gets the JS interface.
        val window = Message.obtain(Handler(Looper.getMainLooper())).apply { obj = first.WebViewTransport() }
        assertTrue(shadowOf(first).webChromeClient.onCreateWindow(first, false, true, window))
        val second = container.currentWebView!!
        assertEquals(listOf(first, second), container.webViews)
        assertSame(second, (window.obj as WebView.WebViewTransport).webView)
        assertSame(second, controller.webView())
        assertEquals(first.settings.userAgentString, second.settings.userAgentString)
        assertTrue(shadowOf(second).getJavascriptInterface(JsInterface.NAME) is JsInterface)
        // Back drops the new view from the list and from current at once, but it leaves the
        // container only after the looper runs 400 ms. With one view left, swapToPreviousWebView
        // changes nothing.
        back()
        assertEquals(listOf(first), container.webViews)
        assertSame(first, container.currentWebView)
        assertSame(first, controller.webView())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(-1, container.indexOfChild(second))
        controller.swapToPreviousWebView()
        assertEquals(listOf(first), container.webViews)

        // resetState sets firstLoad and resetNeeded, empties pendingCallbacks and puts 100 in the
        // live data.
        controller.firstLoad = false
        controller.pendingCallbacks.add("x")
        controller.resetState()
        assertTrue(controller.firstLoad && controller.resetNeeded)
        assertTrue(controller.pendingCallbacks.isEmpty())
        assertEquals(100, controller.viewModelHolder!!.liveData.value)
    }
}
