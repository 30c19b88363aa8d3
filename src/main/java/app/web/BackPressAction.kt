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
    private val first: WebAppController,
    private val second: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        // Walks the WebView history first and uses backHandler only when it is empty; a null
        // WebView or handler does nothing.
        val webView = second.value as WebView?
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                first.backHandler?.handleBack()
            }
        }
    }
}

/**
 * The state must hold a ControllerAction; null or any other value fails the cast.
 */
class BackPressAction_1(
    private val first: WebAppController,
    private val second: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        (second.value as ControllerAction).perform(first)
    }
}

/**
 * The state must hold a ControllerAction; null or any other value fails the cast.
 */
class BackPressAction_2(
    private val first: WebAppController,
    private val second: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        (second.value as ControllerAction).perform(first)
    }
}

class BackPressAction_3(
    private val first: WebAppController,
    private val second: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        val activity: Activity = first.activity

        // With double-back on, the first press shows the message and arms the flag; a second press
        // within 2000 ms finishes.
        if (first.appConfig!!.doubleBackToExit == true) {
            // The state must hold a Boolean; null throws.
            if (second.value as Boolean) {
                // Also removes the task from recents before finishing.
                activity.finishAndRemoveTask()
                activity.finish()
            }
            second.value = true
            Toast.makeText(first.context, first.appConfig!!.exitMessage, Toast.LENGTH_SHORT).show()
            // Clears the flag 2000 ms after this press.
            Handler(Looper.getMainLooper()).postDelayed({
                second.value = false
            }, 2000L)
        } else {
            activity.finishAndRemoveTask()
            activity.finish()
        }
    }
}

/**
 * Same double-back exit logic as BackPressAction_3.
 */
class BackPressAction_4(
    private val first: WebAppController,
    private val second: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        val activity: Activity = first.activity

        if (first.appConfig!!.doubleBackToExit == true) {
            if (second.value as Boolean) {
                activity.finishAndRemoveTask()
                activity.finish()
            }
            second.value = true
            Toast.makeText(first.context, first.appConfig!!.exitMessage, Toast.LENGTH_SHORT).show()
            Handler(Looper.getMainLooper()).postDelayed({
                second.value = false
            }, 2000L)
        } else {
            activity.finishAndRemoveTask()
            activity.finish()
        }
    }
}

/**
 * Same back logic as BackPressAction: history first, then backHandler.
 */
class BackPressAction_5(
    private val first: WebAppController,
    private val second: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke() {
        val webView = second.value as WebView?
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                first.backHandler?.handleBack()
            }
        }
    }
}
