package app.webbridge

import app.ads.AdScheduler
import com.google.android.gms.ads.AdNetwork
import org.json.JSONObject

/** Shows the ad of [payload] ({"adId":…}): [kind] 0 fullscreen, 1 reward. */
class DelayedAdTask(private val scheduler: AdScheduler, private val payload: String, private val kind: Int) : Runnable {
    override fun run() {
        val adId = JSONObject(payload).getString("adId")
        AdNetwork.show(scheduler.controller.hostActivity, adId, kind == 1)
    }
}
