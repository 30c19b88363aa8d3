// Stand-in for Material's surface and colours (minified package R): the renderer is not rebuilt;
// a surface composes its content.
package R

/** A colour scheme; [n] the background colour. */
class i(@JvmField val n: Long)

object k_2 {
    @JvmField
    val a = U.CompositionLocal(i(0xFFFFFFFFL))
}

object K0_2 {
    @JvmStatic
    fun a(
        modifier: Any?, shape: Any?, color: Long, contentColor: Long, tonalElevation: Float,
        shadowElevation: Float, content: (Any?, Any?) -> Any?, composer: U.o_2, changed: Int, defaults: Int,
    ) {
        content(composer, 0)
    }
}
