// Stand-in for kotlinx.serialization's name checks (minified ea.i).
package ea

import kotlinx.serialization.json.JsonConfiguration

object i {
    /** The naming configuration that element names are read under. */
    @JvmStatic
    fun i(descriptor: aa.f_2, json: da.c_2): JsonConfiguration = json.a
}
