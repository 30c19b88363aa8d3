// Stand-in for kotlinx.coroutines' channels under minified names: hands on to the served ones.
package Q9

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

object k_2 {
    /** The default buffer size of a buffered channel. */
    @JvmField
    val b: Int = Channel.BUFFERED
}

/** A channel of [capacity]; when full it suspends senders or drops values as [onBufferOverflow] says. */
open class h_2(val capacity: Int, val onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND) :
    Channel<Any?> by Channel(capacity, onBufferOverflow)

class s_2(capacity: Int, onBufferOverflow: BufferOverflow) : h_2(capacity, onBufferOverflow)
