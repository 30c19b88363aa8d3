// Stand-in for the media player engine (minified package f2), with the fields and methods that the
// app's playback handlers read and call.
package f2

import android.view.Surface
import android.view.SurfaceHolder
import com.google.android.gms.internal.ads.DC

/** A component that a surface callback is given. */
interface o_2

/** A media source holder: [b] its current timeline. */
class A_2 {
    @JvmField
    var b: Any? = null
}

/** A playback info update: timeline [a], period id [b], requested position [d] in ms. */
class V_2(@JvmField val a: Y1.f0_2, @JvmField val b: l2.v_2, @JvmField val d: Long)

/** A playlist timeline over the timelines [v]; [offsets] gives each period uid's offset in ms. */
class Z_2(@JvmField val v: Array<Any?>, private val offsets: Map<Any?, Long> = emptyMap()) : Y1.f0_2() {
    override fun p(): Boolean = v.isEmpty()
    override fun g(uid: Any?, period: Y1.d0_2): Y1.d0_2 {
        period.s = offsets[uid] ?: 0
        return period
    }
}

/** An event for the player's listeners. */
class w_2(@JvmField val event: Any?)

/** A listener of surface changes of [o]. */
class y_2(@JvmField val o: B_2)

/** What the player shows: timeline [a], period [b], position [r], play when ready [e]. */
class PlaybackInfo(
    @JvmField var a: Y1.f0_2 = Y1.f0_2(),
    @JvmField var b: l2.v_2? = null,
    @JvmField var r: Long = 0,
    @JvmField var e: Boolean = false,
)

/** The analytics events of the current period [r].e. */
class AnalyticsCollector {
    class Queue { @JvmField var e: Any? = null }
    class EventTime(@JvmField val periodId: l2.v_2?)

    @JvmField val r = Queue()
    val events = ArrayList<Pair<Int, Any>>()

    fun I(periodId: l2.v_2?): EventTime = EventTime(periodId)
    fun L(eventTime: EventTime, eventId: Int, event: Any) {
        events.add(eventId to event)
    }
}

/** Events queued for the player's listeners by flag. */
class ListenerSet {
    val queued = ArrayList<Pair<Int, Any?>>()

    fun e(eventFlag: Int, event: Any?) {
        queued.add(eventFlag to event)
    }
}

/** The player: pending acknowledgements [D], discontinuity [E]/[F], play state [G], info [Z]. */
open class B_2 : o_2 {
    @JvmField var D: Int = 0
    @JvmField var E: Int = 0
    @JvmField var F: Boolean = false
    @JvmField var G: Int = 0
    @JvmField var Z: PlaybackInfo = PlaybackInfo()
    @JvmField var a0: Int = 0
    @JvmField var b0: Long = 0
    @JvmField val o: MutableList<A_2> = ArrayList()
    @JvmField val n = Y1.d0_2()
    @JvmField val r = AnalyticsCollector()
    @JvmField val l = ListenerSet()
    @JvmField val y = DC()
    @JvmField var O: SurfaceHolder? = null
    var surface: Surface? = null
        private set
    var width = -1
        private set
    var height = -1
        private set
    var threadChecks = 0
        private set
    var playCommand = 0
        private set

    /** Takes the surface of [holder]. */
    fun G(holder: SurfaceHolder) {
        O = holder
        F(holder.surface)
    }

    /** Checks that the application thread calls. */
    fun L() { threadChecks++ }

    fun I(command: Int, reason: Int, playWhenReady: Boolean) { playCommand = command }

    /** Forgets the surface holder. */
    fun D() { O = null }

    fun F(surface: Surface?) { this.surface = surface }

    fun B(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    /** Shows [info] at [positionMs]. */
    fun J(info: V_2, reason: Int, playState: Int, positionChanged: Boolean, discontinuity: Int, positionMs: Long) {
        Z = PlaybackInfo(info.a, info.b, if (positionChanged) positionMs else info.d, Z.e)
    }
}
