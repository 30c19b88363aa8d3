package app.web

import android.content.res.Configuration
import app.theme.SystemBars
import app.webbridge.WebAppController

class ThemeLambda(
    private val controller: WebAppController,
    private val color: String
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        // Both bars take the same color on every configuration change, through setBarColors with no
        // API-level check.
        SystemBars.setBarColors(color, color, controller.mainActivity, 8)
    }

}

class ThemeLambda_1(
    private val model: WebAppController,
    private val color: String
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        // Needs appConfig to be non-null. When set, config colors are used, with white as the
        // fallback.
        if (model.appConfig!!.useConfigColors == true) {
            val statusBarColor = SystemBars.controller?.appConfig?.statusBarColor ?: "#FFFFFF"
            val navigationBarColor = SystemBars.controller?.appConfig?.navigationBarColor ?: "#FFFFFF"
            WebActions.applyBarColors(model, statusBarColor, navigationBarColor, true)

        } else {
            // Otherwise the given color serves both bars.
            WebActions.applyBarColors(model, color, color, true)

        }
    }
}
