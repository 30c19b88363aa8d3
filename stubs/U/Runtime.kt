// Stand-in for the Compose runtime (minified names): states, composer, slot writer and applier,
// with only the members that the app calls.
package U

interface State<T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
}

interface W_2<T> : MutableState<T>

/** A mutable state holding any value. */
open class e0_2(override var value: Any?) : W_2<Any?>

object b_2 {
    /** A new mutable state holding [value]. */
    @JvmStatic
    fun r(value: Any?): e0_2 = e0_2(value)
}

interface DisposableEffectResult {
    fun dispose()
}

class DisposableEffectScope

/** The composer's marker of an empty slot. */
interface S_2

object k_2 {
    @JvmField
    val a: S_2 = object : S_2 {}
}

/** A restart scope: [d] is called to compose the group again. */
class n0_2 {
    @JvmField
    var d: ((o_2, Int) -> Unit)? = null
}

/** A composition local with its current value. */
class CompositionLocal(@JvmField val current: Any?)

/**
 * A composer that keeps remembered values in order of use, so that a later pass reads back what
 * an earlier one stored; [skipping] is set when nothing has to be composed again.
 */
open class o_2(private val locals: Map<CompositionLocal, Any?> = emptyMap()) {
    private val slots = ArrayList<Any?>()
    private var cursor = 0
    val groups = ArrayList<Int>()
    var skipping = false
    var skipped = 0
        private set
    @JvmField
    var restartScope: n0_2? = n0_2()

    fun U(key: Int) { groups.add(key) }
    fun S(key: Int) { groups.add(key) }
    fun p(changed: Boolean) { groups.removeAt(groups.size - 1) }

    /** True when [value] differs from the one remembered here; it is remembered in its place. */
    fun i(value: Any?): Boolean {
        if (H() == value) return false
        d0(value)
        return true
    }

    fun K(flags: Int, changed: Boolean): Boolean = changed || !skipping

    fun k(local: CompositionLocal): Any? = if (local in locals) locals[local] else local.current

    /** The next remembered value, or [k_2.a] the first time. */
    fun H(): Any? {
        if (cursor == slots.size) slots.add(k_2.a)
        return slots[cursor++]
    }

    /** Remembers [value] in the slot that [H] read last. */
    fun d0(value: Any?) { slots[cursor - 1] = value }

    fun N() { skipped++ }

    /** Ends the group: the next pass reads the remembered values from the start again. */
    fun r(): n0_2? {
        cursor = 0
        return restartScope
    }
}

/** The applier of a composition; [q] moves it up one node. */
open class c_2 {
    var depth: Int = 0

    fun q() { depth-- }
}

/**
 * A slot writer over groups that know their [parents] and [ends]: [v] the current group, [u] its
 * end; [J] skips to that end, [w] tells whether a group is a node, [i] moves to the parent.
 */
open class C0_2(private val parents: IntArray, private val ends: IntArray, private val nodes: Set<Int>, start: Int) {
    @JvmField var v: Int = start
    @JvmField var u: Int = ends[start]
    var skips = 0
        private set

    fun J() { skips++ }
    fun w(group: Int): Boolean = group in nodes
    fun i() {
        v = parents[v]
        u = ends[v]
    }
}
