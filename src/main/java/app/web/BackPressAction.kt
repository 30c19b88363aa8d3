/*
 * Back-press handlers that close over a WebAppController and one state holder. The WebView
 * variants walk back through page history and only hand off to the controller's backHandler once
 * the history is empty. The action variants run whatever ControllerAction the state holds at the
 * time of the press. The exit variants finish the activity, optionally requiring a second press
 * within two seconds.
 */
package app.web

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.Toast
import app.webbridge.ControllerAction
import app.webbridge.WebAppController
import U.MutableState

class BackPressAction(
    private val controller: WebAppController,
    private val webViewState: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        // With no WebView stored the press does nothing, not even the fallback handler.
        val webView = webViewState.value as WebView?
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                // Reached only when history is empty; a null backHandler drops the press.
                controller.backHandler?.handleBack()
            }
        }
    }
}

class BackPressAction_1(
    private val controller: WebAppController,
    private val actionState: MutableState<Any?>
) : Function0<Unit> {
    /**
     * The state must hold a ControllerAction when the press arrives; the cast throws otherwise.
     */
    override fun invoke() {
        (actionState.value as ControllerAction).perform(controller)
    }
}

class BackPressAction_2(
    private val controller: WebAppController,
    private val actionState: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        (actionState.value as ControllerAction).perform(controller)
    }
}

class BackPressAction_3(
    private val controller: WebAppController,
    private val exitArmed: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        val activity: Activity = controller.activity

        // appConfig must be non-null here; a null doubleBackToExit counts as off. Example: the
        // first press arms and shows exitMessage, and a second press within 2000 ms finishes the
        // activity.
        if (controller.appConfig!!.doubleBackToExit == true) {
            if (exitArmed.value as Boolean) {
                activity.finishAndRemoveTask()
                activity.finish()
            }
            exitArmed.value = true
            Toast.makeText(controller.context, controller.appConfig!!.exitMessage, Toast.LENGTH_SHORT).show()
            // Disarms after 2000 ms, so a press after that only arms again.
            Handler(Looper.getMainLooper()).postDelayed({
                exitArmed.value = false
            }, 2000L)
        } else {
            // Without double-back, a single press finishes the activity and removes its task.
            activity.finishAndRemoveTask()
            activity.finish()
        }
    }
}

/**
 * Same flow as BackPressAction_3, over its own exitArmed state.
 */
class BackPressAction_4(
    private val controller: WebAppController,
    private val exitArmed: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        val activity: Activity = controller.activity

        if (controller.appConfig!!.doubleBackToExit == true) {
            if (exitArmed.value as Boolean) {
                activity.finishAndRemoveTask()
                activity.finish()
            }
            exitArmed.value = true
            Toast.makeText(controller.context, controller.appConfig!!.exitMessage, Toast.LENGTH_SHORT).show()
            Handler(Looper.getMainLooper()).postDelayed({
                exitArmed.value = false
            }, 2000L)
        } else {
            activity.finishAndRemoveTask()
            activity.finish()
        }
    }
}

/**
 * Same flow as BackPressAction, over its own WebView state.
 */
class BackPressAction_5(
    private val controller: WebAppController,
    private val webViewState: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        val webView = webViewState.value as WebView?
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                controller.backHandler?.handleBack()
            }
        }
    }
}
