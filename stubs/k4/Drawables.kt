// Stand-in for Coil's drawable helpers (minified k4.j_2): intrinsic width and height.
package k4

import android.graphics.drawable.Drawable

object j_2 {
    @JvmStatic
    fun b(drawable: Drawable): Int = drawable.intrinsicWidth

    @JvmStatic
    fun a(drawable: Drawable): Int = drawable.intrinsicHeight
}
