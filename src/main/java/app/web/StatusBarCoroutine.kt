package app.web

import android.os.Build
import android.support.v4.media.session.b_2
import app.webbridge.CallbackObserver
import app.webbridge.ControllerCallback
import app.webbridge.WebAppController
import com.web2native.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that applies the configured system bar colors and then
 * observes the controller's event bus.
 */
fun webView(controller: WebAppController): suspend CoroutineScope.() -> Unit = {
    val forceLegacy = controller.appConfig?.forceLegacyBars == true

    if (!forceLegacy && Build.VERSION.SDK_INT >= 30) {
        // Legacy mode is decided by controller.appConfig, but the colors come from b_2.a_4's
        // config, and each one falls back to white.
        val statusBarColor = b_2.a_4?.appConfig?.statusBarColor ?: "#FFFFFF"
        val navigationBarColor = b_2.a_4?.appConfig?.navigationBarColor ?: "#FFFFFF"
        // Navigation color first, status color second.
        b_2.s0(navigationBarColor, statusBarColor, controller.mainActivity, 8)
    } else {
        val activity: MainActivity = controller.activity
        val statusBarColor = b_2.a_4?.appConfig?.statusBarColor ?: "#FFFFFF"
        val navigationBarColor = b_2.a_4?.appConfig?.navigationBarColor ?: "#FFFFFF"
        // Status color first here, the reverse of s0.
        b_2.t0(activity, statusBarColor, navigationBarColor, true)
    }

    controller.eventBus?.liveEvents?.observe(
        controller.mainActivity,
        CallbackObserver(4, ControllerCallback(controller, 1))
    )
}
