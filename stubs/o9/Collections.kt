// Stand-in for the Kotlin standard library's collection helpers under minified names (package o9).
package o9

object l {
    /** The first element, or null for an empty list. */
    @JvmStatic
    fun K(list: List<*>): Any? = list.firstOrNull()
}

object x_2 {
    /** The value of [key]; throws when the map has none. */
    @JvmStatic
    fun p(key: Any?, map: Map<*, *>): Any? = (map as Map<Any?, Any?>).getValue(key)
}

object t_2 {
    @JvmField
    val o: Map<String, Int> = emptyMap()
}
