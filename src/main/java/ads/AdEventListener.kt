package ads

import app.webbridge.WebAppController

/** Receives the ad network's events for [controller]. */
class AdEventListener(@JvmField val controller: WebAppController)
