// Stand-in for the navigator state (minified name b3.r_2).
package b3

/** Pops [controller]'s stack down to an entry. */
class r_2(private val controller: a3.u_2) {
    /** Removes [entry] and every entry above it. */
    fun e(entry: a3.d_2, saveState: Boolean) {
        val entries = controller.stack.entries
        val index = entries.indexOf(entry)
        if (index < 0) return
        while (entries.size > index) entries.removeAt(entries.size - 1)
    }
}
