package app.checks

import app.webview.AppUtils

object ConnectionChecks {
    @JvmStatic
    fun shouldShowOnboarding(dataObjects: model.DataObject): Boolean = AppUtils.shouldShowOnboarding(dataObjects)
}
