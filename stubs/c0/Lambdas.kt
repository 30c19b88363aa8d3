// Stand-in for Compose's composable lambdas (minified c0.i).
package c0

object i {
    /** [content] as a composable lambda of [key]. */
    @JvmStatic
    fun d(key: Int, content: (Any?, Any?) -> Any?, composer: U.o_2): (Any?, Any?) -> Any? = content
}
