package app.web

import app.webbridge.WebAppController
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import U.MutableState

/**
 * Coroutine body that, when [enabled] is set, either finishes the controller's
 * refresher or marks it as refreshing, depending on [visible].
 */
fun AD_SHOW_BY_DISPLAY(
    controller: WebAppController,
    visible: MutableState<Boolean>,
    enabled: Ref.BooleanRef,
): suspend CoroutineScope.() -> Unit = {
    if (enabled.element) {
        // take a snapshot of the current visibility state
        val wasVisible = visible.value

        // When enabled is false, neither branch runs and the refresher is left as it is.
        if (wasVisible)
            controller.refresher.finish()
        else {
            controller.refresher.refreshing.value = true
        }
    }
}
