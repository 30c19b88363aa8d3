// Stand-in for Coil's decode helpers (minified c4.g_2).
package c4

import app.webview.AppUtils

object g_2 {
    /** The target size packed as width << 32 | height: [size], or the source size when original. */
    @JvmStatic
    fun l(width: Int, height: Int, size: h4.h_2, scale: h4.g_2, original: h4.h_2): Long {
        val target = if (size === original) h4.h_2(width, height) else size
        return (target.width.toLong() shl 32) or (target.height.toLong() and 0xFFFFFFFFL)
    }

    @JvmStatic
    fun n(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: h4.g_2): Double =
        AppUtils.computeScale(srcWidth, srcHeight, dstWidth, dstHeight, scale)
}
