package collectors

import com.web2native.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/** Each connection update becomes the connected state of the activity's bridge. */
class ActivityFlowCollector(private val kind: Int, private val activity: MainActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        activity.dataObject.jsBridge.connected = value as Boolean
    }
}
