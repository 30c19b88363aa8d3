package navigation

import app.webbridge.MainScreenAction
import app.webbridge.WebAppController

/** Back without WebView history: the previous stacked WebView, else the previous screen or finish. */
class BackHandler(private val controller: WebAppController) {
    fun c() {
        if ((controller.webViewContainer?.webViews?.size ?: 0) > 1) {
            controller.swapToPreviousWebView()
        } else {
            MainScreenAction(controller, 3).invoke()
        }
    }
}
