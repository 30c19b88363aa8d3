package com.google.android.gms.common

import android.app.Activity

/** System bar toggling for [activity]; [p] holds its ConnectivityManager. */
class j_2(private val activity: Activity, @JvmField val p: Any?) {
    private var hidden = false

    /** Hides the bars of [types] when shown, shows them when hidden. */
    fun w(types: Int) {
        val controller = activity.window.decorView.windowInsetsController ?: return
        if (hidden) controller.show(types) else controller.hide(types)
        hidden = !hidden
    }
}
