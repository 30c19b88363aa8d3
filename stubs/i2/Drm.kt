// Stand-in for the media DRM session references and SVG results (minified package i2).
package i2

import android.os.Looper

/** Hands out sessions while prepared ([p] counts preparations) and keeps the references [n]. */
class SessionManager(@JvmField val t: Looper?) {
    @JvmField var p: Int = 0
    @JvmField val n: MutableList<e_2> = ArrayList()

    fun g(looper: Looper?, dispatcher: Any?, format: Y1.s_2?, placeholder: Boolean): Any? = format
}

/** A pre-acquired session reference of [r]; [q] once released. */
class e_2(@JvmField val r: SessionManager, @JvmField val o: Any? = null) {
    @JvmField var q: Boolean = false
    @JvmField var p: Any? = null
}

/** A parsed result of a kind. */
class f_2(@JvmField val kind: Int, @JvmField val value: Any?)
