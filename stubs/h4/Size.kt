// Stand-in for Coil's size (minified package h4): [c] the original size; the scale is Coil's.
package h4

typealias g_2 = Q3.f_2

class h_2(@JvmField val width: Int, @JvmField val height: Int) {
    companion object {
        @JvmField
        val c = h_2(-1, -1)
    }
}
