// Stand-in for the media source internals (minified package l2).
package l2

/** A media period id: [a] the period's uid; [b] tells whether it is an ad. */
class v_2(@JvmField val a: Any?, private val ad: Boolean = false) {
    fun b(): Boolean = ad
}

/** Told of a source's duration, seekability and liveness. */
class SourceInfoListener {
    var durationUs: Long = 0
    var seekable: Boolean = false
    var live: Boolean = false

    fun t(durationUs: Long, seekable: Boolean, live: Boolean) {
        this.durationUs = durationUs
        this.seekable = seekable
        this.live = live
    }
}

/** A progressive media period: its seek map [N], duration [O] and loading state. */
class I_2(@JvmField var G: Any? = null, @JvmField var U: Boolean = false, @JvmField var K: Boolean = false) {
    @JvmField var N: r2.r_2 = r2.m(-9223372036854775807L)
    @JvmField var O: Long = -9223372036854775807L
    @JvmField var P: Boolean = false
    @JvmField var Q: Int = 0
    @JvmField val u = SourceInfoListener()
    var prepared = false
        private set

    /** Marks the period prepared once its tracks are known. */
    fun w() { prepared = true }
}

/** A seek map that reports the duration of [period] and seeks as [inner] does. */
class E_2(private val period: I_2, private val inner: r2.r_2) : r2.r_2 {
    override fun j(): Long = period.O
    override fun c(): Boolean = inner.c()
}
