package app.insets

import android.view.WindowInsetsController

/** Light or dark status bar content through the window's insets controller (API 30+). */
object InsetsControllerHelper {
    private const val LIGHT_STATUS_BARS = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
    private const val LIGHT_NAVIGATION_BARS = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS

    /** Light content (white icons), for a dark status bar. */
    @JvmStatic
    fun setLightStatusBars(controller: WindowInsetsController) =
        controller.setSystemBarsAppearance(0, LIGHT_STATUS_BARS)

    /** Dark content (dark icons), for a light status bar. */
    @JvmStatic
    fun setDarkStatusBars(controller: WindowInsetsController) =
        controller.setSystemBarsAppearance(LIGHT_STATUS_BARS, LIGHT_STATUS_BARS)

    @JvmStatic
    fun setNavigationBarContent(controller: WindowInsetsController, dark: Boolean) =
        controller.setSystemBarsAppearance(if (dark) LIGHT_NAVIGATION_BARS else 0, LIGHT_NAVIGATION_BARS)
}
