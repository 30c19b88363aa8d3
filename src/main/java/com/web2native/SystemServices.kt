package com.web2native

import android.app.Activity
import android.net.ConnectivityManager
import app.theme.SystemBars

/** System bar visibility for [activity], and its [connectivityManager]. */
class SystemServices(private val activity: Activity, @JvmField val connectivityManager: ConnectivityManager) {
    /**
     * Hides the bars of [types] when the page asked for full screen (the controller's
     * lifecycleBus.statusBar), shows them otherwise; applied once the current task has set that
     * state, as the screen applies it when the state changes.
     */
    fun applyFullScreen(types: Int) {
        activity.window.decorView.post {
            val controller = activity.window.decorView.windowInsetsController ?: return@post
            if (SystemBars.controller?.lifecycleBus?.statusBar?.value == true) controller.hide(types) else controller.show(types)
        }
    }
}
