// Stand-in for the media extractor's seek maps (minified package r2).
package r2

/** A seek map: [j] the duration in µs (unset: Long.MIN_VALUE + 1), [c] whether it can seek. */
interface r_2 {
    fun j(): Long
    fun c(): Boolean
}

/** A seek map that cannot seek. */
open class m(private val durationUs: Long) : r_2 {
    override fun j(): Long = durationUs
    override fun c(): Boolean = false
}
