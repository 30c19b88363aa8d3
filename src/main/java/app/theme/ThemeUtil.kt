package app.theme

import android.support.v4.media.session.b_2
import app.webbridge.WebAppController

object ThemeUtil {
    /** Both bars take the configured theme colour, when there is one. */
    @JvmStatic
    fun applyTheme(controller: WebAppController) {
        val color = controller.getAppConfig().theme?.barTheme?.color ?: return
        b_2.s0(color, color, controller.mainActivity, 8)
    }
}
