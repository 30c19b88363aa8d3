// Stand-in for minified helpers (package F9): saveable state and sparse array hand-off.
package F9

import android.util.LongSparseArray

object a_2 {
    /** Gives [target] the values of [values]. */
    @JvmStatic
    fun p(target: j0.c_2?, values: LongSparseArray<*>?) {
        target?.a = values
    }

    /**
     * A value remembered by the composer and saved with [saver]: created by [init] the first
     * time, read back after.
     */
    @JvmStatic
    fun E(inputs: Array<*>, saver: Any?, init: () -> Any?, composer: U.o_2, changed: Int, defaults: Int): Any? {
        val value = composer.H()
        if (value !== U.k_2.a) return value
        return init().also { composer.d0(it) }
    }
}
