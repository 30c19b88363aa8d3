package app.web

import app.theme.SystemBars
import app.webbridge.WebAppController

object WebActions {
    /** Leaves the splash for the main screen. */
    @JvmStatic
    fun dismissSplash(controller: WebAppController) {
        controller.splashDone = true
        controller.currentScreen = "mainScreen"
        controller.permissionHelper?.let { a3.u_2.b(it, "mainScreen") }
    }

    @JvmStatic
    fun applyBarColors(controller: WebAppController, statusColor: String, navigationColor: String, withNavigation: Boolean) =
        SystemBars.setLegacyBarColors(controller.activity, statusColor, navigationColor, withNavigation)
}

object ThemeUpdater {
    /** The status bar takes the colour that the page set in the session holder. */
    @JvmStatic
    fun applyStatusBarColor(controller: WebAppController) {
        val color = controller.sessionHolder.value as String? ?: return
        SystemBars.setStatusBarColor(controller.activity, color)
    }
}

class SplashAnimationListener
