package config

import kotlinx.serialization.json.JsonBuilder

/** Settings of the Json instance that reads the bundled configuration; [kind] 10 is that reader's. */
class JsonConfig(@JvmField val kind: Int) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = kind == 10
    }
}
