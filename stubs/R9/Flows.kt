// Stand-in for kotlinx.coroutines' flow builders under minified names: hands on to the served ones.
package R9

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

/** The values that [block] sends, buffered with [capacity] and [onBufferOverflow], run in [context]. */
class c_2(
    block: suspend (ProducerScope<Any?>) -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : Flow<Any?> by channelFlow<Any?>({ block(this) }).buffer(capacity, onBufferOverflow).flowOn(context)

/** The values of [upstream] whose key by [keySelector] differs from the one before. */
class p_2(keySelector: (Any?) -> Any?, upstream: Flow<Any?>, unused: Any?) :
    Flow<Any?> by upstream.distinctUntilChangedBy(keySelector)

/** A flow seen through its [Flow] interface. */
class L_2(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(collector)
}

object Q_2 {
    @JvmStatic
    fun g(flow: Flow<Any?>): Flow<Any?>? = flow
}
