/*
 * Dismisses a ONE_TIME splash when the playback callback reports state 4; any exception from the
 * dismissal is printed rather than rethrown.
 */
package app.web

import Y1.V_2
import app.webbridge.WebAppController

class OneTimeListener(
    private val controller: WebAppController,
    private val splashType: String
) : V_2 {
    override fun h(playbackState: Int) {
        try {
            // 4: playback has ended
            if (playbackState == 4 && splashType == "ONE_TIME") {
                WebActions.dismissSplash(controller)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
