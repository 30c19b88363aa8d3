package json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** Builds the Json reader with the given settings; [decode] parses a text with a deserializer. */
class JsonFactory private constructor(private val json: Json) {
    fun decode(deserializer: DeserializationStrategy<*>, text: String): Any? = json.decodeFromString(deserializer, text)

    companion object {
        @JvmStatic
        fun create(settings: (JsonBuilder) -> Unit): JsonFactory = JsonFactory(Json { settings(this) })
    }
}
