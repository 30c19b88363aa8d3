// Stand-in for WorkManager's time limiter: [a] stops the work of a token whose time ran out.
package androidx.work.impl.background.greedy

import androidx.work.impl.StartStopToken

class TimeLimiter {
    val running: MutableSet<StartStopToken> = LinkedHashSet()
    val stopped: MutableList<StartStopToken> = ArrayList()

    companion object {
        @JvmStatic
        fun a(limiter: TimeLimiter, token: StartStopToken?) {
            if (token != null && limiter.running.remove(token)) limiter.stopped.add(token)
        }
    }
}
