// Stand-in for Compose's composition helpers (minified package n0).
package n0

/** The creator scope that an effect runs in. */
class c_2

object b_2 {
    /** A state remembering [value]. */
    @JvmStatic
    fun o(value: Any?): U.e0_2 = U.b_2.r(value)
}
