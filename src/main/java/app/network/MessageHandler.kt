package app.network

import app.webbridge.WebAppController

/** Hands a text message from the network to the page's bridge as a JSON message. */
class MessageHandler(private val controller: WebAppController) {
    fun handleMessage(message: String) {
        controller.offlineState?.send(org.json.JSONObject().put("message", message))
    }
}
