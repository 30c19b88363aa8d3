// Stand-in for Compose's placeable (minified I.p_2): its size packed as width << 32 | height.
package I

class p_2(@JvmField val o: Long)
