// Stand-in for an analytics event of a kind (minified g2.b_2).
package g2

class b_2(@JvmField val kind: Int)
