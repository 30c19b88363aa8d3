package lambdas

/** Kind 11: is a hidden-element entry the url entry; kind 13: the value itself, as its key. */
class SelectorLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        11 -> (value as Map<*, *>).containsKey("url")
        else -> value
    }
}

/** Is a hidden-element entry the one of [text]. */
class TextMatchLambda(private val text: String, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = (value as Map<*, *>)["hide"] == text
}
