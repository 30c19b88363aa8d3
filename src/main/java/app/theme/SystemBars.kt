package app.theme

import android.app.Activity
import android.graphics.Color
import android.os.Build
import app.insets.InsetsControllerHelper
import app.webbridge.WebAppController

/** The app's status and navigation bar colours, and the current controller ([controller]). */
object SystemBars {
    /** The controller of the running activity; its configuration gives the bar colours. */
    @JvmField
    var controller: WebAppController? = null

    private fun isLight(color: Int) = Color.luminance(color) > 0.5f

    /** Status bar text colour [statusText] on background [statusBg]. */
    @JvmStatic
    fun setStatusBarWithText(statusText: String, statusBg: String, activity: Activity, apply: Boolean) {
        if (!apply) return
        activity.window.statusBarColor = Color.parseColor(statusBg)
        statusBarContent(activity, !isLight(Color.parseColor(statusText)))
    }

    /** API 30+: navigation colour (kept when null) and status colour, with matching content. */
    @JvmStatic
    fun setBarColors(navigationColor: String?, statusColor: String?, activity: Activity, mask: Int) {
        if (statusColor != null) setStatusBarColor(activity, statusColor)
        if (navigationColor != null) setNavigationBarColor(activity, navigationColor)
    }

    /** Legacy path: status colour first, then the navigation colour when there is one. */
    @JvmStatic
    fun setLegacyBarColors(activity: Activity, statusColor: String, navigationColor: String?, withNavigation: Boolean) {
        activity.window.statusBarColor = Color.parseColor(statusColor)
        if (navigationColor != null && withNavigation) {
            activity.window.navigationBarColor = Color.parseColor(navigationColor)
        }
    }

    /** Navigation bar colour with dark content on a light colour. */
    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: String) {
        val value = Color.parseColor(color)
        activity.window.navigationBarColor = value
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.window.decorView.windowInsetsController?.let { InsetsControllerHelper.setNavigationBarContent(it, isLight(value)) }
        }
    }

    /** Status bar colour with dark content on a light colour. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: String) {
        val value = Color.parseColor(color)
        activity.window.statusBarColor = value
        statusBarContent(activity, isLight(value))
    }

    private fun statusBarContent(activity: Activity, dark: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val controller = activity.window.decorView.windowInsetsController ?: return
        if (dark) InsetsControllerHelper.setDarkStatusBars(controller) else InsetsControllerHelper.setLightStatusBars(controller)
    }
}
