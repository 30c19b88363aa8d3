package app.theme

import app.webbridge.WebAppController

object ThemeUtil {
    /** Both bars take the configured theme colour, when there is one. */
    @JvmStatic
    fun applyTheme(controller: WebAppController) {
        val color = controller.getAppConfig().theme?.barTheme?.color ?: return
        SystemBars.setBarColors(color, color, controller.mainActivity, 8)
    }
}
