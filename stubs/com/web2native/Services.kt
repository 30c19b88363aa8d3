// Stand-ins for outside services: the Connect chat service and the billing library. Neither is
// rebuilt; the chat stand-in keeps what the app hands it, the billing one answers unpaid.
package com.web2native

import android.app.Activity

/** The Connect chat service. */
class OrufyConnectHandlerUtil {
    val calls = ArrayList<Pair<String, String?>>()
    var conversationsShown = 0
        private set

    fun widgetLogin(data: String?) { calls.add("widgetLogin" to data) }
    fun setExternalUserid(data: String?) { calls.add("setExternalUserid" to data) }
    fun setAppId(data: String?) { calls.add("setAppId" to data) }
    fun setUserDetails(data: String?) { calls.add("setUserDetails" to data) }
    fun setWidgetConfig(data: String?) { calls.add("setWidgetConfig" to data) }
    fun sendChatMessage(data: String?) { calls.add("sendChatMessage" to data) }
    fun setChatId(chatId: String) { calls.add("setChatId" to chatId) }
    fun showConversation(activity: Activity) { conversationsShown++ }
}

/** The billing library: nothing is ever bought here. */
class InAppPurchaseUtil {
    fun isPurchased(productId: String): Boolean = false
}
