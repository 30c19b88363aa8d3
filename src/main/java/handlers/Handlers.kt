package handlers

import U.e0_2
import androidx.lifecycle.MutableLiveData

class CallbackRegistry

class DownloadHandler

/** Events that the screens post for the controller; each one re-applies the bar colours. */
class EventBus {
    val liveEvents = MutableLiveData<Any?>()
}

/** Lifecycle events for the page, sent only while enabled, and whether the page asked for full screen. */
class LifecycleBus {
    val statusBar: e0_2 = U.b_2.r(false)
    val events: e0_2 = U.b_2.r(null)
    var enabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun emit(value: Boolean) {
        if (enabled) events.value = value
    }
}
