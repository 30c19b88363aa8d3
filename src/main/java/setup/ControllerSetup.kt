/*
 * Fills in a WebAppController's parts in one fixed order as soon as it is constructed, then
 * attaches a LiveDataObserver to it. The connect handler is created only when the app
 * configuration enables it.
 */
package setup

import app.ads.AdScheduler
import app.webbridge.LiveDataObserver
import app.webbridge.WebAppController
import com.web2native.AppAutoLaunchUtil
import com.web2native.InAppPurchaseUtil
import com.web2native.OrufyConnectHandlerUtil
import handlers.EventBus
import messaging.MessageState
import permissions.PermissionHelper
import webstate.ViewModelHolder

/** Creates the controller's parts and joins the progress updates to the ad matching. */
class ControllerSetup(controller: WebAppController) {
    init {
        val activity = controller.launchActivity
        controller.systemServices = activity.connectionSource
        controller.navController = PermissionHelper(controller.currentScreen)
        controller.viewModelHolder = ViewModelHolder()
        controller.eventBus = EventBus()
        controller.messageState = MessageState(controller)
        controller.adScheduler = AdScheduler(controller)
        controller.autoLaunchUtil = AppAutoLaunchUtil(controller)
        controller.inAppPurchaseUtil = InAppPurchaseUtil()
        // A null connect section, null settings or enabled false leaves connectHandler unset.
        if (controller.getAppConfig().connect?.settings?.enabled == true) {
            controller.connectHandler = OrufyConnectHandlerUtil()
        }
        // Runs last, so viewModelHolder and the other parts already exist; the instance is not
        // kept. DataTest finds the progress LiveData already observed right after setup.
        LiveDataObserver(controller, 0)
    }
}
