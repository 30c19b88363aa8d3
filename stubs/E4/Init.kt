// Stand-in for a minified init lambda (E4.a_2): a new navigation controller at the splash screen.
package E4

import android.content.Context

class a_2(private val kind: Int, private val context: Context) : () -> Any? {
    override fun invoke(): Any? = a3.u_2("splashScreen")
}
