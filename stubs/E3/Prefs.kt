// Stand-in for a minified supplier of the app's shared preferences (E3.h_2).
package E3

import android.content.Context

class h_2(private val kind: Int, private val context: Context) : () -> Any? {
    override fun invoke(): Any? = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
