// Stand-in for a minified bloom filter (T2.g_2): [a] adds the bits of another filter.
package T2

import java.util.BitSet

class g_2(val bits: BitSet = BitSet()) {
    fun a(other: g_2?) {
        if (other != null) bits.or(other.bits)
    }
}
