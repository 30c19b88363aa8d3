package model

import app.webview.AppUtils

/** Composes the app's content again for [dataObject] when its restart scope is invalidated. */
class RecomposeCallback(private val dataObject: DataObject, private val changed: Int, private val kind: Int) : (U.o_2, Int) -> Unit {
    override fun invoke(composer: U.o_2, force: Int) {
        AppUtils.renderContent(dataObject, composer, changed or 1)
    }
}
