/*
 * Builds the main screen of a web-wrapped app around one WebView. It reads an AdManifest, sets the
 * status bar colours, inflates a web view container and forces the root layout to the size of the
 * display. It then attaches the JavaScript interface and turns the configured custom headers into
 * a map with device details filled in. Kotlin runs the property initializers and init blocks in
 * the order they are written, so several blocks depend on values declared above them. After
 * construction, resetState restores the flags and clears the pending callbacks, and
 * swapToPreviousWebView slides back to the previous page in the container's stack.
 */
package app.webbridge

import ads.AdEventListener
import analytics.AnalyticsState
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ads.AdScheduler
import client.WebViewChecker
import com.web2native.InAppPurchaseUtil
import callbacks.FeatureCallback
import client.WebViewConfig
import com.web2native.SystemServices
import com.google.android.gms.internal.ads.KF
import com.web2native.AppAutoLaunchUtil
import com.web2native.MainActivity
import com.web2native.OrufyConnectHandlerUtil
import com.web2native.R
import com.web2native.web_view.CustomWebViewContainer
import config.AdManifest
import handlers.CallbackRegistry
import handlers.DownloadHandler
import handlers.EventBus
import handlers.LifecycleBus
import integrations.IntegrationHandler
import messaging.MessageState
import navigation.BackHandler
import permissions.PermissionHelper
import services.ServiceBinder
import setup.ControllerSetup
import tasks.TaskRunner
import webclient.ChromeClientHandler
import webclient.GeoLocationManager
import app.webbridge.JsBridge
import webstate.RemoveWebViewAction
import webstate.ViewModelHolder
import app.webview.AppUtils
import java.util.Locale

/**
 * Moving a declaration can break construction. For example, the WebView must be stored before
 * jsInterface is attached, and chromeClientHandler must exist before webViewConfig copies its
 * launchers.
 */
class WebAppController(
    val contextActivity: MainActivity,
    val launchActivity: MainActivity,
    appConfigData: AdManifest,
) {

    /**
     * These fields start null, and nothing in this class assigns them.
     */
    var viewportState: AdConfig? = null
    var pendingTag: String? = null
    var geoState: AdConfig? = null
    var pendingTitle: String? = null
    var hasPermission: Boolean = false
    var serviceBinder: ServiceBinder? = null
    var integrationHandler: IntegrationHandler? = null
    var overlayState: AdConfig? = null
    var fullscreenState: AdConfig? = null
    var uploadState: AdConfig? = null
    var adView: KF? = null
    var pushState: AdConfig? = null
    var orientationState: AdConfig? = null
    var keyboardState: AdConfig? = null
    var leftPanel: FrameLayout? = null
    var rightPanel: FrameLayout? = null
    var pendingDialog: AdConfig? = null
    var messageState: MessageState? = null
    var bridgeModule: BridgeModule? = null
    var menuState: AdConfig? = null
    var permissionLauncher: PermissionLauncher? = null
    var pageObserver: PageObserver? = null
    var cacheState: AdConfig? = null
    var fileChooserState: AdConfig? = null
    var analyticsState: AnalyticsState? = null
    var connectHandler: OrufyConnectHandlerUtil? = null
    var replyMessageState: MessageState? = null
    var printState: AdConfig? = null
    var cookieState: AdConfig? = null
    var sslState: AdConfig? = null
    lateinit var locationManager: GeoLocationManager
    var isLoaded: Boolean = false
    var systemServices: SystemServices? = null
    var permissionHelper: PermissionHelper? = null
    var requestCount = 0
    var viewModelHolder: ViewModelHolder? = null
    var historyState: AdConfig? = null
    var authState: AdConfig? = null
    var pendingMessage: String? = null
    var downloadState: AdConfig? = null
    var isSwapping: Boolean? = null
    var dialogState: AdConfig? = null
    var lastPage: String? = null
    var savedState: Bundle? = null
    var shareState: AdConfig? = null
    var eventBus: EventBus? = null
    var activeWebView: WebView? = null
    var scrollState: AdConfig? = null
    var topLayout: RelativeLayout? = null
    var bottomLayout: RelativeLayout? = null
    var pendingScript: String? = null
    var autoLaunchUtil: AppAutoLaunchUtil? = null
    var pendingMessageObj: Message? = null

    /**
     * The activity is captured once; launchActivity is a separate argument, used for the status
     * bar and for feature registration.
     */
    val hostActivity: MainActivity = contextActivity

    val configState: U.e0_2 = U.b_2.r(appConfigData)

    /**
     * The cast throws if configState holds a value that is not an AdManifest, or holds null.
     */
    fun getAppConfig(): AdManifest = configState.value as AdManifest

    // The same controller and configuration as the callers name them.
    val activity: MainActivity get() = contextActivity
    val mainActivity: MainActivity get() = contextActivity
    val context: MainActivity get() = contextActivity
    /**
     * The getter of this property would have the same JVM signature as the getAppConfig()
     * function, so it is given a different JVM name.
     */
    val appConfig: AdManifest @JvmName("appConfig") get() = getAppConfig()
    fun config(): AdManifest = getAppConfig()

    /**
     * The controller starts on the splash screen.
     */
    var currentScreen: String = "splashScreen"
    var pendingUrl: String = ""
    /**
     * This value is read once during construction, and the !! throws a NullPointerException if
     * websiteUrl is null.
     */
    var initialUrl: String = getAppConfig()?.websiteUrl!!
    /**
     * This starts empty and is filled by the init block that creates the WebView.
     */
    val webViewState: U.e0_2 = U.b_2.r(null)

    fun getWebView(): WebView? = webViewState.value as WebView?

    val webView: WebView? @JvmName("webViewProperty") get() = getWebView()
    fun webView(): WebView? = getWebView()

    val callbackRegistry: CallbackRegistry = CallbackRegistry()

    // ── State Flags ───────────────────────────────────────────────────────
    var firstLoad: Boolean = true
    /**
     * These flags all start true, and resetState sets them back to true.
     */
    var pageReady: Boolean = true
    var splashDone: Boolean = true
    var resetNeeded: Boolean = true

    init {
        with(contextActivity) { applicationInfo.loadLabel(packageManager).toString() }
        TaskRunner.submit(ControllerTask(this, 0))
    }

    var isVisible: Boolean = true
    var isRetrying: Boolean = true
    var isOffline: Boolean = true
    /**
     * The derived codes are permission 101, location and storage 102, and camera 103.
     */
    val permissionRequestCode = 101
    val locationRequestCode = 101 + 1
    val storageRequestCode = 101 + 1
    val cameraRequestCode = 101 + 2
    val fileRequestCode = 200
    val notificationRequestCode = 1003

    init {
        U.b_2.r(null)
        U.b_2.r(null)
    }

    val adListener = AdEventListener(this)

    val sessionHolder: U.e0_2 = U.b_2.r(null)

    val loadingState: U.e0_2 = U.b_2.r(false)

    /**
     * resetState empties this collection.
     */
    val pendingCallbacks = f0.r_2()

    init {
        // The status bar is styled only when it is not hidden, where null counts as not hidden,
        // and only on API 30 and above.
        if (getAppConfig()?.statusBarHidden != true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Custom colours fall back to "#FFFFFF" when missing. Otherwise, the default splash
            // colour is masked with 0xFFFFFF to drop its alpha, so 0xFF1A2B3C becomes "#1A2B3C".
            val statusBg = if (getAppConfig()?.customStatusBarColors == true) getAppConfig()?.statusBarBackgroundColor ?: "#FFFFFF"
            else String.format("#%06X", contextActivity.getColor(R.color.defaultSplashScreenColor) and 0xFFFFFF)
            val statusText = if (getAppConfig()?.customStatusBarColors == true) getAppConfig()?.statusBarTextColor ?: "#FFFFFF"
            else String.format("#%06X", contextActivity.getColor(R.color.defaultSplashScreenColor) and 0xFFFFFF)
            // The text colour is passed first and the background colour second.
            app.theme.SystemBars.setStatusBarWithText(statusText, statusBg, launchActivity, true)
        }
    }

    val jsBridge = JsBridge(this)

    /**
     * The layout is inflated with no root, and the container may be null if the id is absent.
     */
    val webViewContainer: CustomWebViewContainer? =
        LayoutInflater.from(contextActivity).inflate(R.layout.webview_tem, null)
            .findViewById<CustomWebViewContainer>(R.id.custom_webview_main)

    init {
        // A view that already has a parent cannot be added again, so the container is detached
        // here before rootContainer adds it.
        if (webViewContainer?.parent != null) {
            (webViewContainer?.parent as ViewGroup).removeView(webViewContainer)
        }
        // The page is configured with initialUrl before the WebView goes into the container.
        val webView = WebView(contextActivity)
        AppUtils.configureWebView(this, webView, initialUrl)
        webViewContainer?.addWebView(webView, false)
        // getWebView() and the later init blocks read the WebView from here.
        webViewState.value = webView
    }

    val chromeClientHandler = ChromeClientHandler(this, launchActivity)

    val downloadHandler = DownloadHandler()

    /**
     * These launchers are copied from chromeClientHandler, so that handler must be created above
     * this block.
     */
    val webViewConfig = WebViewConfig().apply {
        controller = this@WebAppController
        activity = hostActivity

        fileChooserLauncher = chromeClientHandler.fileChooserLauncher
        cameraLauncher = chromeClientHandler.cameraLauncher
        permissionLauncher = chromeClientHandler.permissionLauncher
        settingsLauncher = chromeClientHandler.settingsLauncher
    }

    val backHandler = BackHandler(this)

    init {
        // ControllerSetup is constructed only for what it does with this controller; the instance
        // is not kept.
        ControllerSetup(this)
    }

    val lifecycleBus = LifecycleBus()

    /**
     * A missing value counts as false.
     */
    var fullscreenEnabled: Boolean = getAppConfig()?.fullscreenEnabled == true

    init {
        // swapToPreviousWebView calls the listener that is registered here.
        webViewContainer?.setOnWebViewChanged(WebViewChangedListener(this, 0))
    }

    // ── Views ─────────────────────────────────────────────────────────────
    val rootContainer: RootLayout = RootLayout(contextActivity).apply {
        id = View.generateViewId()
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        addView(webViewContainer)
    }

    init {
        // The feature is registered only when the option is explicitly enabled.
        if (getAppConfig()?.featureSettings?.option?.enabled == true) {
            launchActivity.registerFeature(FeatureRequest(8), FeatureCallback(6, this))
        }

        val displayMetrics: DisplayMetrics = contextActivity.resources.displayMetrics
        val displayWidth = displayMetrics.widthPixels
        val displayHeight = displayMetrics.heightPixels

        // Measure and layout are forced at the display size before the view is attached, so sizes
        // are known early. For example, a 1080×2400 display lays the root out from (0,0) to
        // (1080,2400).
        rootContainer.layoutParams = ViewGroup.LayoutParams(displayWidth, displayHeight)
        rootContainer.measure(
            View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(displayHeight, View.MeasureSpec.EXACTLY),
        )
        rootContainer.layout(0, 0, rootContainer.measuredWidth, rootContainer.measuredHeight)
    }

    val jsInterface = JsInterface(this, contextActivity)

    init {
        // If webViewState holds no WebView, the safe call silently skips adding the interface.
        getWebView()?.addJavascriptInterface(jsInterface, JsInterface.NAME)
    }

    /** The configured custom headers, sent with the pages that the app loads. */
    var customHeaders: Map<String, String> = emptyMap()

    init {
        // Header names get dashes for whitespace; placeholder values resolve to device details
        val customHeaders = getAppConfig()?.customHeaders
        // The size check also covers a null list. Entries whose name or value is null, empty or
        // blank are dropped.
        if ((customHeaders?.size ?: 0) > 0 && customHeaders != null) {
            this.customHeaders = customHeaders
                .filter { header ->
                    !header.name.isNullOrEmpty() && !header.value.isNullOrEmpty() &&
                        !header.name.isNullOrBlank() && !header.value.isNullOrBlank()
                }
                .associate { header ->
                    val name = header.name
                    val value = header.value
                    // Each whitespace character becomes its own dash, so "X  Id" becomes "X--Id".
                    val key = name!!.replace(Regex("\\s"), "-")
                    // Placeholders match without regard to case, so "Device" and "DEVICE" both
                    // resolve as the device.
                    val placeholder = value!!.lowercase(Locale.ROOT)
                    // Device details are fetched again for every header.
                    val deviceInfo = AdConfig.getDeviceInfo(contextActivity)
                    val resolved = when (placeholder) {
                        "language" -> deviceInfo["language"].toString()
                        "device" -> deviceInfo["model"].toString().replace(" ", "_")
                        "os" -> deviceInfo["osVersion"].toString()
                        "appid" -> deviceInfo["appId"].toString()
                        "version" -> deviceInfo["appVersion"].toString()
                        "platform" -> "android"
                        else -> ""
                    }
                    // An unknown placeholder resolves to "", so the original value is kept
                    // unchanged. For example, "Beta" stays "Beta" and is not lowercased. If two
                    // names become the same after replacement, associate keeps the later entry.
                    key to if (!resolved.isBlank()) resolved else value
                }
        }
    }

    // Parts that the page, the ads and the screens read and set.
    var adScheduler: AdScheduler? = null
    var adState: AdConfig? = null
    /**
     * These are read-only aliases for bottomLayout and topLayout, so they stay null until those
     * layouts are set.
     */
    val adContainer: ViewGroup? get() = bottomLayout
    val overlayContainer: ViewGroup? get() = topLayout
    var currentUrl: String? = null
    val refresher = Refresher()
    var webViewChecker: WebViewChecker? = null
    lateinit var inAppPurchaseUtil: InAppPurchaseUtil
    val bridgeHelper: BridgeModule? get() = bridgeModule
    val offlineState: MessageState? get() = messageState
    /**
     * Reads and writes both go straight to permissionHelper.
     */
    var navController: PermissionHelper?
        get() = permissionHelper
        set(value) { permissionHelper = value }
    val hiddenElements: MutableList<Map<String, String>> = ArrayList()
    var serviceAllowed: Boolean = true
    var webViewServiceStarted: Boolean = false
    var showAdmob: Boolean = true
    var showConnect: Boolean = true
    var showBottomNavigation: Boolean = true
    var showSecondaryNavigation: Boolean = true
    var header: View? = null
    var floatingActionMenu: View? = null
    var advancedBottomNavigation: View? = null
    var admobBanner: View? = null
    var admobInterstitial: Any? = null
    var metAdsBanner: View? = null
    var metAdsInterstitial: Any? = null

    /**
     * This sets all four state flags back to true, clears pendingCallbacks only when it holds
     * entries, and writes 99 then 100 to the holder's liveData. Nothing is written when
     * viewModelHolder is null.
     */
    fun resetState() {
        resetNeeded = true
        firstLoad = true
        pageReady = true
        splashDone = true
        if (!pendingCallbacks.isEmpty()) {
            pendingCallbacks.clear()
        }
        viewModelHolder?.run {
            liveData.value = 99
            liveData.value = 100
        }
    }

    /**
     * This does nothing unless the container holds at least two web views.
     */
    fun swapToPreviousWebView() {
        webViewContainer?.run {
            if (webViews.size > 1) {
                // The top view is popped from the stack, and the one beneath it becomes current.
                val oldWebView = webViews.removeAt(
                    webViews.size - 1
                )
                val newWebView = webViews.last()
                // The revealed view starts one container width to the left, for example at -1080
                // for a 1080-pixel width. It is inserted at index 0 so that it is drawn beneath
                // the departing view.
                newWebView.translationX = -width.toFloat()
                addView(newWebView, 0)
                // The old view slides one width to the right over 300 ms and is removed from the
                // container only when its animation ends.
                oldWebView.animate()
                    .translationX(width.toFloat())
                    .setDuration(300)
                    .setInterpolator(
                        DecelerateInterpolator()
                    )
                    .withEndAction(RemoveWebViewAction(this, oldWebView, 0))
                    .start()
                newWebView.animate()
                    .translationX(0f)
                    .setDuration(300)
                    .setInterpolator(
                        DecelerateInterpolator()
                    )
                    .start()
                // The current view and the listener are updated at once, before either animation
                // finishes.
                currentWebView = newWebView
                webViewChangedListener?.invoke(newWebView)
            }
        }
    }
}
