// Stand-in for an audio sink holding its renderer (minified w4.b_2).
package w4

class b_2(@JvmField val p: Any?)
