package config

import kotlinx.serialization.json.JsonBuilder

/** Settings of the Json reader of the bundled configuration ([kind] 10): unknown keys are skipped. */
class JsonConfig(@JvmField val kind: Int) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
