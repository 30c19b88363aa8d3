package app.web

import android.os.Build
import app.theme.SystemBars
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

    if (!forceLegacy && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Legacy mode is decided by controller.appConfig, but the colors come from SystemBars.controller's
        // config, and each one falls back to white.
        val statusBarColor = SystemBars.controller?.appConfig?.statusBarColor ?: "#FFFFFF"
        val navigationBarColor = SystemBars.controller?.appConfig?.navigationBarColor ?: "#FFFFFF"
        // Navigation color first, status color second.
        SystemBars.setBarColors(navigationBarColor, statusBarColor, controller.mainActivity, 8)
    } else {
        val activity: MainActivity = controller.activity
        val statusBarColor = SystemBars.controller?.appConfig?.statusBarColor ?: "#FFFFFF"
        val navigationBarColor = SystemBars.controller?.appConfig?.navigationBarColor ?: "#FFFFFF"
        // Status color first here, the reverse of setBarColors.
        SystemBars.setLegacyBarColors(activity, statusBarColor, navigationBarColor, true)
    }

    controller.eventBus?.liveEvents?.observe(
        controller.mainActivity,
        CallbackObserver(4, ControllerCallback(controller, 1))
    )
}
