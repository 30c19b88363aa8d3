// Stand-in for Compose's packed constraints (minified b1.a_2): max width in the high 32 bits,
// max height in the low 32 bits.
package b1

object a_2 {
    @JvmStatic
    fun g(constraints: Long): Int = (constraints and 0xFFFFFFFFL).toInt()

    @JvmStatic
    fun h(constraints: Long): Int = (constraints ushr 32).toInt()
}
