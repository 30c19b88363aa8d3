package navigation

import android.os.Bundle

/** A screen that a navigator can show, with its default arguments. */
class NavDestination(val route: String, private val defaultArgs: Bundle = Bundle()) {
    fun withDefaultArgs(args: Bundle?): Bundle = Bundle(defaultArgs).apply { if (args != null) putAll(args) }
}

class NavEntryState(private val args: Bundle?) {
    fun arguments(): Bundle? = args
}

class NavBackEntry(val destination: NavDestination?, val state: NavEntryState)

/** The entries that a navigator has created. */
class NavigatorState {
    val entries: MutableList<NavBackEntry> = ArrayList()

    fun createEntry(destination: NavDestination, args: Bundle?): NavBackEntry =
        NavBackEntry(destination, NavEntryState(args)).also { entries.add(it) }
}

/** Shows the destinations it knows by route: [navigate] gives the one it keeps, or null. */
class Navigator(private val destinations: Map<String, NavDestination>) {
    private val state = NavigatorState()

    fun state(): NavigatorState = state

    fun navigate(destination: NavDestination): NavDestination? = destinations[destination.route]
}
