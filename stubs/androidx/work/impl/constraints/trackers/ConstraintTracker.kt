// Stand-in for WorkManager's constraint tracker: [a] tells each listener the tracker's state.
package androidx.work.impl.constraints.trackers

class ConstraintTracker<T>(val state: T) {
    companion object {
        @JvmStatic
        fun a(listeners: List<*>?, tracker: ConstraintTracker<*>?) {
            listeners?.forEach { @Suppress("UNCHECKED_CAST") (it as (Any?) -> Unit)(tracker?.state) }
        }
    }
}
