// Stand-in for the navigation library's controller, entries and destinations (minified package a3).
package a3

import android.os.Bundle

/** A back stack entry of route [p]; [args] holds the route as the screens read it. */
class d_2(@JvmField val p: String) {
    val args: U.e0_2 = U.b_2.r(p)
}

class BackStack {
    val entries: MutableList<d_2> = ArrayList()

    fun current(): d_2? = entries.lastOrNull()
}

/** A screen destination of [route]. */
class p_2(@JvmField val route: String)

/** A navigator that screens are shown with. */
class z_2

/** The navigation controller: a stack of routes, starting at [startRoute]. */
open class u_2(startRoute: String? = null) {
    val stack = BackStack()

    init {
        if (startRoute != null) stack.entries.add(d_2(startRoute))
    }

    /** Goes to [route] unless it is shown already. */
    fun navigate(route: String) {
        if (stack.current()?.p != route) stack.entries.add(d_2(route))
    }

    /** The entry below the current one. */
    fun a(): d_2? = stack.entries.getOrNull(stack.entries.size - 2)

    /** Goes back one entry; false when there is nothing to go back to. */
    fun c(): Boolean {
        if (stack.entries.size < 2) return false
        stack.entries.removeAt(stack.entries.size - 1)
        return true
    }

    /** Takes back the routes that a saved state ("routes") holds. */
    fun restoreState(state: Bundle?) {
        val routes = state?.getStringArrayList("routes") ?: return
        stack.entries.clear()
        routes.forEach { stack.entries.add(d_2(it)) }
    }

    companion object {
        @JvmStatic
        fun b(controller: u_2, route: String) = controller.navigate(route)
    }
}
