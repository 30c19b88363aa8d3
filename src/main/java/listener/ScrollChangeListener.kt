package listener

import android.view.View
import app.webbridge.WebAppController

/** Pull to refresh is allowed only while the page is scrolled to its top. */
class ScrollChangeListener(private val controller: WebAppController, private val kind: Int) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        controller.refresher.enabled = scrollY == 0
    }
}
