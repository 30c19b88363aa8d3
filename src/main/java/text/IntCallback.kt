package text

/** The character of [text] at an index. */
class IntCallback(private val text: CharSequence) {
    fun get(index: Int): Char = text[index]
}
