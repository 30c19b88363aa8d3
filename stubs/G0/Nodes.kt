// Stand-in for Compose UI's layout node tree (minified package G0).
package G0

/** A node that can be delegated to. */
interface l

/** A node's layout coordinates. */
class j0_2(@JvmField val bounds: B.i)

/** A plain modifier node. */
open class x0_2 : h0.l()

/** A node that delegates to the chain of nodes starting at [D]. */
open class m : h0.l() {
    @JvmField
    var D: h0.l? = null
}

/** A layout node's modifier chain: head [e] and tail [f]. */
class d0_2(@JvmField val e: h0.l?, @JvmField val f: h0.l)

/** A layout node with its modifier chain [S] and parent [t]. */
class I_2(@JvmField val S: d0_2, private val parent: I_2?) {
    fun t(): I_2? = parent
}

object f_2 {
    private val layoutNodes = HashMap<h0.l, I_2>()
    private val coordinates = HashMap<h0.l, j0_2>()

    /** Places [node] in [layoutNode], with [bounds]. */
    @JvmStatic
    fun attach(node: h0.l, layoutNode: I_2, bounds: j0_2) {
        layoutNodes[node] = layoutNode
        coordinates[node] = bounds
    }

    /** The layout node that holds [node]. */
    @JvmStatic
    fun u(node: l): I_2? = layoutNodes[node as h0.l]

    /** The last node of [vector], taken out of it. */
    @JvmStatic
    fun f(vector: W.e_2<h0.l>?): h0.l? = vector?.pop()

    @JvmStatic
    fun t(node: l): j0_2 = coordinates.getValue(node as h0.l)
}
