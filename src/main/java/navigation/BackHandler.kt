package navigation

import app.web.BackPressAction_3
import app.webbridge.MainScreenAction
import app.webbridge.WebAppController

/**
 * Back without WebView history: the previous stacked WebView, else at the main screen the exit
 * (double back when configured), else the previous screen or finish.
 */
class BackHandler(private val controller: WebAppController) {
    /** Set by a first back at the main screen for 2 s; a second back then exits. */
    private val exitArmed = U.b_2.r(false)

    fun handleBack() {
        if ((controller.webViewContainer?.webViews?.size ?: 0) > 1) {
            controller.swapToPreviousWebView()
        } else if (controller.permissionHelper?.stack?.current()?.p == "mainScreen") {
            BackPressAction_3(controller, exitArmed).invoke()
        } else {
            MainScreenAction(controller, 3).invoke()
        }
    }
}
