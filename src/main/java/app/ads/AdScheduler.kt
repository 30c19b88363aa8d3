package app.ads

import android.os.Handler
import android.os.Looper
import app.webbridge.WebAppController
import model.AdUnit

/** The ad units of the configuration, kept after the first read, and the timers that show them. */
class AdScheduler(@JvmField val controller: WebAppController) {
    val handler = Handler(Looper.getMainLooper())
    var adUnits: List<AdUnit?>? = null
    val unitPageTypes: MutableList<String> = ArrayList()
    val unitPatterns: MutableList<String> = ArrayList()
    var bannerPosition: String? = null
}
