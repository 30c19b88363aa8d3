// Stand-in for minified Play services helpers (E5.a_2): reads allowed on the main thread, and the
// hardware bitmap check.
package E5

import android.graphics.Bitmap
import android.os.StrictMode

object a_2 {
    /** The value of [supplier], read with disk reads allowed on this thread. */
    @JvmStatic
    fun O(supplier: () -> Any?): Any? {
        val policy = StrictMode.allowThreadDiskReads()
        try {
            return supplier()
        } finally {
            StrictMode.setThreadPolicy(policy)
        }
    }

    @JvmStatic
    fun A(config: Bitmap.Config): Boolean = config == Bitmap.Config.HARDWARE
}
