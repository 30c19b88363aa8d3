// Stand-in for a minified restore lambda (I3.a_2): a navigation controller from saved routes.
package I3

import android.content.Context
import android.os.Bundle

class a_2(private val kind: Int, private val context: Context) : (Any?) -> Any? {
    override fun invoke(saved: Any?): Any? = a3.u_2().also { it.restoreState(saved as Bundle?) }
}
