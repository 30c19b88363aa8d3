// Stand-in for a minified lambda (A.t_2): the rectangle to bring into view, else the node's bounds.
package A

class t_2(private val kind: Int, private val rect: B.i?, private val coordinates: G0.j0_2) : () -> Any? {
    override fun invoke(): Any? = rect ?: coordinates.bounds
}
