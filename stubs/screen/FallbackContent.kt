// Stand-in for the app's Compose screens (a renderer, not rebuilt): it keeps what it is given.
package screen

class FallbackContent(
    val navController: a3.u_2,
    val dataObject: Any,
    val timeOut: Int,
    val onboardingState: U.W_2<*>,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = Unit
}
