// Stand-in for minified coroutine parts (package O9): a resumable and a saver lambda.
package O9

/** Resumed once with a value by [C]. */
class i {
    var result: Any? = null
        private set

    fun C(value: Any?) {
        result = value
    }
}

/** Saves a value as it is. */
class s_2(private val kind: Int, private val flag: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = value
}
