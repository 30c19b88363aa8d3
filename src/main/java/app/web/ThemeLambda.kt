package app.web

import android.content.res.Configuration
import android.support.v4.media.session.b_2
import app.webbridge.WebAppController

class ThemeLambda(
    private val first: WebAppController,
    private val second: String
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        // Both bars take the same color on every configuration change, through s0 with no
        // API-level check.
        b_2.s0(second, second, first.mainActivity, 8)
    }

}

class ThemeLambda_1(
    private val model: WebAppController,
    private val url: String
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        // Needs appConfig to be non-null. When set, config colors are used, with white as the
        // fallback.
        if (model.appConfig!!.useConfigColors == true) {
            val statusBarColor = b_2.a_4?.appConfig?.statusBarColor ?: "#FFFFFF"
            val navigationBarColor = b_2.a_4?.appConfig?.navigationBarColor ?: "#FFFFFF"
            WebActions.applyBarColors(model, statusBarColor, navigationBarColor, true)

        } else {
            // Otherwise the url field serves as the color for both bars.
            WebActions.applyBarColors(model, url, url, true)

        }
    }
}
