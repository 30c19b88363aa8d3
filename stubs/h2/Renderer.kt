// Stand-in for the media renderers' event dispatch (minified package h2).
package h2

import android.os.Handler

/** Track configuration of an audio track. */
class x_2(@JvmField val sampleRate: Int = 0)

/** A renderer of player [o]; [U0] dispatches its events on [handler]. */
class z_2(@JvmField val o: f2.B_2, handler: Handler? = null) {
    @JvmField
    val U0: h_2 = h_2(handler, this)
}

/** Dispatches renderer events on handler [a] for renderer [b]. */
class h_2(@JvmField val a: Handler?, @JvmField val b: z_2) {
    var trackConfig: x_2? = null
}

/** Delivers [trackConfig] to [listener] on its handler. */
class g_2(private val listener: h_2, private val trackConfig: x_2?, private val kind: Int) : Runnable {
    override fun run() {
        listener.trackConfig = trackConfig
    }
}
