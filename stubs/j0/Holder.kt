// Stand-in for a minified holder of sparse values (j0.c_2).
package j0

import android.util.LongSparseArray

class c_2 {
    @JvmField
    var a: LongSparseArray<*>? = null
}
