// Stand-in for a minified string helper (j2.r_2).
package j2

object r_2 {
    /** [prefix] followed by [value]. */
    @JvmStatic
    fun i(value: Int, prefix: String): String = prefix + value
}
