// Stand-in for Compose's saver (minified Q4.i): [save] and [restore] a value.
package Q4

class i(private val kind: Int, val save: (Any?) -> Any?, val restore: (Any?) -> Any?)
