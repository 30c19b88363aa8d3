// Stand-in for the Kotlin standard library's text helper (minified L9.n_2.c0).
package L9

object n_2 {
    @JvmStatic
    fun c0(text: CharSequence, other: CharSequence): Boolean = text.contains(other)
}
