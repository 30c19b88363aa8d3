// Stand-in for Compose's error helper (minified D0.a_2).
package D0

object a_2 {
    @JvmStatic
    fun b(message: String): Nothing = throw IllegalStateException(message)
}
