// Stand-in for Compose's error helper (minified E.a_2).
package E

object a_2 {
    @JvmStatic
    fun c(message: String): Nothing = throw IllegalStateException(message)
}
