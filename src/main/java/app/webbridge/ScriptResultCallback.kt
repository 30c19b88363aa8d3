package app.webbridge

import android.webkit.ValueCallback
import com.web2native.MainActivity

/**
 * Evaluates [script] in the current web view when the received value is "true".
 */
class ScriptResultCallback(@JvmField val activity: MainActivity, @JvmField val script: String) : ValueCallback<String> {
    /**
     * Only the exact result text "true" runs the script. A JSON string result arrives quoted, so
     * "\"true\"" does not match.
     */
    override fun onReceiveValue(s: String) {
        if (s == "true") {
            if (activity.dataObject.webView() != null) {
                activity.dataObject.webView()?.evaluateJavascript(script, null)
            }
        }
    }
}
