// Stand-in for Compose's snapshot state list (minified name f0.r_2).
package f0

/** A list whose changes screens observe. */
class r_2<T> : ArrayList<T>()

fun r_2(): r_2<Any?> = r_2<Any?>()
