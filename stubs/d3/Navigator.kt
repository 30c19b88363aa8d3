// Stand-in for the Compose navigator (minified name d3.i).
package d3

import android.os.Bundle

/** Shows destinations on [controller]. */
class i(private val controller: a3.u_2) {
    fun a(destination: a3.p_2, args: Bundle?, entry: a3.d_2, extras: List<Any?>) {
        controller.navigate(destination.route)
    }
}
