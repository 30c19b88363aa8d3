// Stand-in for Compose UI's modifier node (minified h0.l): [q] its kinds, [r] those of it and its
// children, [s] the parent, [t] the child, [o] the node itself, [B_3] attached.
package h0

open class l : G0.l {
    @JvmField var o: l = this
    @JvmField var B_3: Boolean = true
    @JvmField var q: Int = 0
    @JvmField var r: Int = 0
    @JvmField var s: l? = null
    @JvmField var t: l? = null
}
