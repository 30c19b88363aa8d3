/*
 * Turns the activity's connection source into a flow through a ConnectionProducer and a chain of
 * R9 calls, then collects that flow with an ActivityFlowCollector tied to the same activity.
 */
package app.webbridge

import collectors.ActivityFlowCollector
import com.web2native.MainActivity
import kotlinx.coroutines.channels.BufferOverflow
import lambdas.SelectorLambda
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Collects the updates produced from the activity's connection source, if it has one.
 */
class ConnectionCollector(private val activity: MainActivity) {
    suspend fun collectConnection() {
        val source = activity.connectionSource
        if (source != null) {
            val producer = ConnectionProducer(source, null)
            val channelFlow = R9.c_2(producer, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
            val flow = R9.Q_2.g(R9.L_2(R9.p_2(SelectorLambda(13), channelFlow, null)))
            // A null connection source, or a null result from the R9 chain, ends the call without
            // collecting anything.
            flow?.collect(ActivityFlowCollector(1, activity), )
        }
    }
}
