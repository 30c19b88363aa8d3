// Stand-in for back press callbacks (minified package e).
package e

open class y_2

/** [callback] registered for [owner]. */
class e_2(@JvmField val callback: y_2?, @JvmField val owner: k.i)
