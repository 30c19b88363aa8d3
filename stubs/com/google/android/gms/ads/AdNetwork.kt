// Stand-in for the ad network: it is not rebuilt; it keeps the ads that the app asked it to show.
package com.google.android.gms.ads

import android.app.Activity

object AdNetwork {
    class Shown(val adId: String, val rewarded: Boolean)

    val shown: MutableList<Shown> = ArrayList()

    @JvmStatic
    fun show(activity: Activity, adId: String, rewarded: Boolean) {
        shown.add(Shown(adId, rewarded))
    }
}
