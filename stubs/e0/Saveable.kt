// Stand-in for Compose's saveable state (minified package e0).
package e0

/** Values saved per key. */
class i {
    val saved = HashMap<String, Any?>()
}

/** A saveable state holder over registry [c]. */
class f_2 {
    @JvmField
    var c: i? = null

    companion object {
        @JvmField
        val e = Q4.i(0, { it }, { it })
    }
}

object g_2 {
    @JvmField
    val p: () -> Any? = { f_2() }
}

object k_2 {
    @JvmField
    val a = U.CompositionLocal(i())
}

object m {
    @JvmField
    val a = Q4.i(0, { it }, { it })
}
