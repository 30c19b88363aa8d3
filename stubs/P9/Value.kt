// Stand-in for a minified value (P9.d_2).
package P9

class d_2(@JvmField val value: Any?)
