// Stand-in for the empty coroutine context under its minified name: the served one.
package s9

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object i {
    @JvmField
    val o: CoroutineContext = EmptyCoroutineContext
}
