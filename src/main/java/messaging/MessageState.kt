package messaging

import app.ads.AdLambda
import app.webbridge.WebAppController
import org.json.JSONObject

/** Messages for the page: each one goes through the bridge and is logged into the page. */
class MessageState(private val controller: WebAppController) {
    fun send(message: JSONObject) {
        AdLambda(4, controller.jsBridge).invoke(message)
    }
}
