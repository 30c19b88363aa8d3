// Stand-in for the media library's subtitle types (minified package N2).
package N2

/**
 * A subtitle: event times [times] in µs, each with the cues shown from it to the next event.
 */
class d_2(private val times: LongArray, private val cues: List<List<Any?>>) {
    /** The index of the first event after [timeUs], or -1. */
    fun f(timeUs: Long): Int = times.indexOfFirst { it > timeUs }

    fun r(): Int = times.size

    fun i(index: Int): Long = times[index]

    /** The cues shown at [timeUs]. */
    fun o(timeUs: Long): List<Any?> {
        val index = times.indexOfLast { it <= timeUs }
        return if (index < 0) emptyList() else cues[index]
    }
}

/** Where to start ([a], in µs, or unset) and whether to wrap round to the start ([b]). */
class h_2(@JvmField val a: Long, @JvmField val b: Boolean)

/** Cues with their start time and duration, in µs. */
data class a_2(val cues: List<Any?>, val startTimeUs: Long, val durationUs: Long)
