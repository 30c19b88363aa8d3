// Stand-in for minified select clauses (package W9).
package W9

class b_2(@JvmField val value: Any?)

/** Keeps each clause it is given by [g]. */
open class e_2 {
    val received = ArrayList<b_2?>()

    fun g(clause: b_2?, unit: Unit) {
        received.add(clause)
    }
}

class f_2 : e_2()
