// Stand-ins for Play services' ads and media internals (minified names).
package com.google.android.gms.internal.ads

import android.content.Intent

/** Audio focus: [c] gives the play command, 1 to play when ready, -1 not to play. */
class DC {
    fun c(playWhenReady: Boolean, hasSurface: Boolean): Int = if (playWhenReady) 1 else -1
}

/** Decoder counters. */
class EC

/** A playback info update: [b] acknowledgements, [c]/[d] discontinuity, [e]/[f] play state, [g] info. */
class XC(
    @JvmField val b: Int,
    @JvmField val c: Boolean = false,
    @JvmField val d: Int = 0,
    @JvmField val e: Boolean = false,
    @JvmField val f: Int = 0,
    @JvmField val g: Any? = null,
)

/** The ad view's pending intent [f]: [a] reads its URL, [b] opens it. */
class KF {
    @JvmField
    var f: Any? = null
    val opened = ArrayList<String?>()

    fun a(intent: Intent): String? = intent.dataString

    fun b(url: String?) {
        opened.add(url)
    }
}
