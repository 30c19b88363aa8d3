/*
 * Runs connection collection while the activity is at least CREATED, cancelling it below that
 * state and restarting it on return.
 */
package app.webbridge

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.web2native.MainActivity

suspend fun lifecycleRepeatJob(activity: MainActivity) = activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
    ConnectionCollector(activity).collectConnection()
}
