/*
 * Holds a data object and two flags, and asks the web view whether a page-side handleKeyEvent
 * function exists, passing the answer with the key code and event name to KeyEventCallback.
 */
package app.webbridge

class KeyEventInjector {
    val source: Any
    var enabled: Boolean
    var consumed: Boolean = false

    constructor(source: DataObjects, enabled: Boolean, consumed: Boolean) {
        this.enabled = enabled
        this.source = source
        this.consumed = consumed
    }

    fun sendKeyEvent(keyCode: Int, eventName: String) {
        (source as DataObjects).webView?.evaluateJavascript(
            "typeof handleKeyEvent === 'function'",
            KeyEventCallback(this, eventName, keyCode)
        )
    }

    /**
     * Turns enabled on and leaves consumed at its default of false.
     */
    constructor(dataObject: DataObjects) {
        source = dataObject
        enabled = true
    }
}
