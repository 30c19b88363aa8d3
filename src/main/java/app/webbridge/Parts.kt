package app.webbridge

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.webkit.ValueCallback
import java.util.Locale
import java.util.function.Predicate

typealias WebViewChangedListener = WebViewCallback
typealias ControllerCallback = WebViewCallback
typealias CallbackObserver = FunctionObserver

/** A state slot of the controller; [getDeviceInfo] gives the values that custom headers resolve to. */
class AdConfig {
    companion object {
        @JvmStatic
        fun getDeviceInfo(context: Context): Map<String, Any?> {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return mapOf(
                "language" to Locale.getDefault().language,
                "model" to Build.MODEL,
                "osVersion" to Build.VERSION.RELEASE,
                "appId" to context.packageName,
                "appVersion" to info.versionName,
            )
        }
    }
}

/** Task [kind] 0 records the app's label as the controller's pending title. */
class ControllerTask(private val controller: WebAppController, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            val activity = controller.contextActivity
            controller.pendingTitle = activity.applicationInfo.loadLabel(activity.packageManager).toString()
        }
    }
}

/** The controller's root view, holding the WebView container. */
class RootLayout(context: Context) : FrameLayout(context)

/** An activity-result request of the given kind. */
class FeatureRequest(@JvmField val kind: Int)

/** Pull-to-refresh state of the page. */
class Refresher {
    val refreshing: U.e0_2 = U.b_2.r(false)
    var enabled: Boolean = true

    fun finish() {
        refreshing.value = false
    }
}

class BridgeModule

class PageObserver

/** Launches requests of one [requestCode] for the WebView's choosers and permissions. */
class PermissionLauncher(@JvmField val requestCode: Int)

interface BridgeComponent

/** Wraps a callback whose answer is a Boolean as a Predicate. */
class PredicateAdapter(private val kind: Int, private val test: (Any?) -> Any?) : Predicate<Any?> {
    override fun test(t: Any?): Boolean = test.invoke(t) == true
}

/** Screen actions that the state of a back handler holds: [perform] goes to [route]. */
class ControllerAction(private val route: String) {
    fun perform(controller: WebAppController) {
        controller.permissionHelper?.let { a3.u_2.b(it, route) }
    }
}

/** Hands a key to the page's handleKeyEvent once the page says it has one. */
class KeyEventCallback(
    private val injector: KeyEventInjector,
    private val eventName: String,
    private val keyCode: Int,
) : ValueCallback<String> {
    override fun onReceiveValue(value: String) {
        val controller = injector.source as DataObjects
        ScriptResultCallback(controller.hostActivity, "handleKeyEvent('$eventName', $keyCode);").onReceiveValue(value)
        if (value == "true") injector.consumed = true
    }
}

/** Hides the native element of [kind] that the page named (TaskRunner 1). */
class UiAction(private val webInterface: WebAppInterface, private val kind: Int) : Runnable {
    override fun run() {
        val controller = webInterface.dataObject
        val view: View? = when (kind) {
            1 -> controller.header
            2 -> controller.floatingActionMenu
            3 -> controller.metAdsBanner
            6 -> controller.admobBanner
            10 -> controller.advancedBottomNavigation
            else -> null
        }
        view?.visibility = View.GONE
    }
}
