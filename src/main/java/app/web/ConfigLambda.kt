/*
 * Callbacks for configuration changes, disposal and purchase events around a WebAppController.
 * Most read a MutableState<Any?>, cast it to the type they expect (AppConfig, String or BarTheme)
 * and push system bar colors through SystemBars. They pick setBarColors or setLegacyBarColors from
 * forceLegacyBars and the API level, and those two take their colors in opposite order. A cast to
 * the wrong type throws.
 */
package app.web

import app.config.AppConfig
import app.config.BarTheme
import app.config.PurchaseConfig
import app.config.PurchaseProduct
import app.effects.ControllerDisposer
import U.DisposableEffectScope
import U.MutableState
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import app.theme.SystemBars
import app.webbridge.WebAppController

class ConfigLambda(
    private val model: WebAppController,
    private val state: MutableState<Any?>
) : Function1<n0.c_2, Unit> {
    /**
     * If the adView keeps an Intent in f, that intent is passed through a and then b once, and f
     * is cleared so a later call does not reprocess it.
     */
    override fun invoke(creator: n0.c_2) {
        val adView = model.adView
        if (adView != null) {
            val lastIntent = adView.f as Intent?
            if (lastIntent != null) {
                adView.b(adView.a(lastIntent))
                model.adView?.f = null
            }
        }
        // Set to false whether or not an intent was handled.
        state.value = false
    }
}

class ConfigLambda_1(
    private val controller: WebAppController,
    private val state: MutableState<Any?>
) : Function1<DisposableEffectScope, Any> {
    override fun invoke(scope: DisposableEffectScope): Any {
        // The effect's result is a new ControllerDisposer built from 4, the controller and the
        // state.
        return ControllerDisposer(4, controller, state)
    }
}

class ConfigLambda_2(
    private val controller: WebAppController,
    private val configState: MutableState<Any?>
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        // A null appConfig counts as not forced.
        val forceLegacy = controller.appConfig?.forceLegacyBars == true
        val white = "#FFFFFF"
        // Example: API 30 or higher, unforced, status color null and navigation "#000000" leads to
        // setBarColors("#000000", "#FFFFFF", ...).
        if (!forceLegacy && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The state must hold an AppConfig at this point; a null status color falls back to
            // white.
            val color = (configState.value as AppConfig).statusBarColor ?: "#FFFFFF"
            val navigationColor = (configState.value as AppConfig).navigationBarColor
            // setBarColors takes the navigation color first and the status color second.
            SystemBars.setBarColors(navigationColor ?: white, color, controller.mainActivity, 8)
        } else {
            val activity = controller.activity
            val color = (configState.value as AppConfig).statusBarColor ?: "#FFFFFF"
            val navigationColor = (configState.value as AppConfig).navigationBarColor
            // setLegacyBarColors takes the status color first, the reverse of setBarColors.
            SystemBars.setLegacyBarColors(activity, color, navigationColor ?: white, true)
        }
    }
}

class ConfigLambda_3(
    private val controller: WebAppController,
    private val colorState: MutableState<Any?>
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        // Forced legacy always uses setLegacyBarColors; otherwise the API level picks setBarColors
        // or setLegacyBarColors. Only the status color is passed, and navigation is null.
        if (controller.appConfig?.forceLegacyBars == true) {
            // A null value becomes the text "null".
            val color = (colorState.value as String?).toString()
            SystemBars.setLegacyBarColors(controller.activity, color, null, false)
        } else {
            val color = (colorState.value as String?).toString()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only the status color is passed; the navigation argument stays null.
                SystemBars.setBarColors(null, color, controller.mainActivity, 9)
            } else {
                SystemBars.setLegacyBarColors(controller.activity, color, null, false)
            }
        }

    }
}

class ConfigLambda_4(
    private val controller: WebAppController,
    private val barThemeState: MutableState<Any?>
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        // Both colors come from the same BarTheme.color, so both bars match. A null theme or color
        // throws.
        val color = (barThemeState.value as BarTheme?)?.color!!
        val navigationColor = (barThemeState.value as BarTheme?)?.color!!
        SystemBars.setBarColors(navigationColor, color, controller.mainActivity, 8)
    }
}

class ConfigLambda_5(
    private val controller: WebAppController,
    private val landscapeState: MutableState<Any?>
) : Function1<Configuration, Unit> {
    override fun invoke(newConfig: Configuration) {
        val activity: Activity = controller.activity

        // Publishes the orientation to observers of the state before the colors are applied.
        val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        landscapeState.value = isLandscape
        // The window colors are set directly and then again through SystemBars, all from the bar
        // theme color. A missing theme or color throws, and so does a string that parseColor
        // cannot read.
        activity.window.statusBarColor = Color.parseColor(controller.appConfig!!.theme?.barTheme?.color!!)
        activity.window.navigationBarColor = Color.parseColor(controller.appConfig!!.theme?.barTheme?.color!!)
        SystemBars.setStatusBarColor(activity, controller.appConfig!!.theme?.barTheme?.color!!)
        SystemBars.setNavigationBarColor(activity, controller.appConfig!!.theme?.barTheme?.color!!)
    }
}

class ConfigLambda_6(
    private val first: WebAppController,
    private val second: MutableState<Any?>
) : Function1<String, Unit> {
    override fun invoke(c: String) {
        // Nothing happens until the JS bridge reports ready; the String argument is never read.
        if (first.jsBridge.isReady()) {
            // Fails when the lateinit property was never set.
            first.inAppPurchaseUtil
            // A null config or product list skips the product lookup.
            val data = second.value as PurchaseConfig?
            val products = data?.products

            if (products != null) {
                val product = o9.l.K(products) as PurchaseProduct?
            }

        }
    }

}
