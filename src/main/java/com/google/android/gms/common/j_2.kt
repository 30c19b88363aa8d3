package com.google.android.gms.common

import android.app.Activity
import android.support.v4.media.session.b_2

/** System bar visibility for [activity]; [p] holds its ConnectivityManager. */
class j_2(private val activity: Activity, @JvmField val p: Any?) {
    /**
     * Hides the bars of [types] when the page asked for full screen (the controller's
     * lifecycleBus.statusBar), shows them otherwise; applied once the current task has set that
     * state, as the screen applies it when the state changes.
     */
    fun w(types: Int) {
        activity.window.decorView.post {
            val controller = activity.window.decorView.windowInsetsController ?: return@post
            if (b_2.a_4?.lifecycleBus?.statusBar?.value == true) controller.hide(types) else controller.show(types)
        }
    }
}
