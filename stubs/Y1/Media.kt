// Stand-in for the media player's common types (minified package Y1).
package Y1

/** Player listener: [h] is told each new playback state (4: ended). */
interface V_2 {
    fun h(playbackState: Int) {}
}

/** A period of a timeline; [s] its offset in the window, in ms. */
class d0_2 {
    @JvmField
    var s: Long = 0
}

/** A timeline: [p] is true when it has no periods; [g] fills the period of a uid. */
open class f0_2 {
    open fun p(): Boolean = true
    open fun g(uid: Any?, period: d0_2): d0_2 = period
}

/** A media format. */
class s_2(@JvmField val mimeType: String? = null)

/** A video size event. */
class q0_2(@JvmField val width: Int, @JvmField val height: Int)
