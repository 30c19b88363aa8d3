/*
 * Applies page-requested status bar settings to the host window in three independent steps: icon
 * style, then color, then full-screen layout. Each step branches on API level, using system UI
 * visibility flags on older releases and the insets controller or systemServices on newer ones.
 */
package app.webbridge

import android.os.Build
import android.view.View
import android.view.WindowInsets
import app.insets.InsetsControllerHelper

/** Applies the status bar style, color and full-screen mode requested by the page. */
class StatusBarStyleTask(
    @JvmField val host: NativeBridge,
    @JvmField val style: String?,
    @JvmField val color: Int?,
    @JvmField val isFullScreen: Boolean,
) : Runnable {
    @Suppress("DEPRECATION")
    override fun run() {
        val activity = host.activity
        val webApp = host.controller
        val window = activity.window
        val decorView = window.decorView
        // Only "light" and "dark" change the icons; any other style, including null, leaves them
        // as they are.
        if (style == "light") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                decorView.windowInsetsController?.let { InsetsControllerHelper.setLightStatusBars(it) }
            } else {
                // Clearing the light-status-bar flag makes the system draw light icons.
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else if (style == "dark") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                decorView.windowInsetsController?.let { InsetsControllerHelper.setDarkStatusBars(it) }
            } else {
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        // A null color keeps the current status bar color.
        if (color != null) {
            window.statusBarColor = color
        }
        if (isFullScreen) {
            // Up to API 29, full screen only lets the layout extend behind the status bar, and
            // turning it off clears the same two flags.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                webApp.systemServices?.applyFullScreen(WindowInsets.Type.statusBars())
                webApp.lifecycleBus.statusBar.value = true
            }
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility and
                        (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE).inv()
            } else {
                // Unlike the full-screen branch, this sets the flag before calling
                // applyFullScreen.
                webApp.lifecycleBus.statusBar.value = false
                webApp.systemServices?.applyFullScreen(WindowInsets.Type.statusBars())
            }
        }
    }
}
