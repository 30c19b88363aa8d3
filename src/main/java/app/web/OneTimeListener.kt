package app.web

import Y1.V_2
import app.webbridge.WebAppController

class OneTimeListener(
    private val second: WebAppController,
    private val first: String
) : V_2 {
    override fun h(playbackState: Int) {
        // Exceptions from dismissing are logged and kept from leaving the playback callback.
        try {
            // 4: playback has ended
            if (playbackState == 4 && first == "ONE_TIME") {
                WebActions.dismissSplash(second)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
