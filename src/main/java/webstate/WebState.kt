package webstate

import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData

/** Takes [webView] out of [container] once its slide has ended. */
class RemoveWebViewAction(private val container: ViewGroup, private val webView: WebView, private val kind: Int) : Runnable {
    override fun run() {
        container.removeView(webView)
    }
}

/** The page's load progress (0 to 100). */
class ViewModelHolder {
    val liveData = MutableLiveData<Int>()
}
