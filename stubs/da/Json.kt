// Stand-in for kotlinx.serialization's Json under minified names: hands on to the served one.
package da

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration

typealias t_2 = kotlinx.serialization.json.JsonNames

class c_2(json: Json) {
    @JvmField
    val a: JsonConfiguration = json.configuration
}
