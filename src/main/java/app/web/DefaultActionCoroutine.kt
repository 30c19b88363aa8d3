package app.web

import app.webbridge.WebAppController
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs [WebActions.dismissSplash] when the type is "DEFAULT".
 */
fun RootViewCallback(it: String, controller: WebAppController): suspend CoroutineScope.() -> Unit = {
    if (it == "DEFAULT") {
        // Exact, case-sensitive match; any other type leaves the splash shown here.
        WebActions.dismissSplash(controller)
    }
}
