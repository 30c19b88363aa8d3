// Stand-in for the media library's assertions and small types (minified package b2).
package b2

object a_2 {
    /** Throws IllegalStateException unless [expression] holds. */
    @JvmStatic
    fun i(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}

/** A consumer that keeps what it accepts. */
open class d_2 {
    val accepted = ArrayList<Any?>()

    open fun accept(value: Any?) {
        accepted.add(value)
    }
}

/** A source of one value. */
class q_2(private val value: Any?) {
    fun d(): Any? = value
}
