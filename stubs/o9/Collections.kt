// Stand-in for the Kotlin standard library's collection helpers under minified names (package o9).
package o9

object l {
    /** The first element, or null for an empty list. */
    @JvmStatic
    fun K(list: List<*>): Any? = list.firstOrNull()
}
