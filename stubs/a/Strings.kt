// Stand-in for Guava's lenient formatting (minified a.a_2.W).
package a

object a_2 {
    /** Puts each argument in place of the next %s; arguments left over follow in brackets. */
    @JvmStatic
    fun W(template: String, vararg args: Any?): String {
        val builder = StringBuilder()
        var start = 0
        var index = 0
        while (index < args.size) {
            val at = template.indexOf("%s", start)
            if (at == -1) break
            builder.append(template, start, at).append(args[index++])
            start = at + 2
        }
        builder.append(template, start, template.length)
        if (index < args.size) {
            builder.append(args.drop(index).joinToString(", ", " [", "]"))
        }
        return builder.toString()
    }
}
