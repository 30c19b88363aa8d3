// Stand-in for the SVG library (minified package D4): not rebuilt; the parser reads the document
// text and checks that it is an <svg> element.
package D4

import java.io.InputStream

class E0_2(message: String) : Exception(message)

/** An SVG element. */
class p0_2(@JvmField val name: String)

class N0_2 {
    /** The root element of the parsed document. */
    @JvmField
    var a: p0_2? = null

    fun B(stream: InputStream) {
        val text = stream.bufferedReader().readText()
        val name = Regex("<\\s*([A-Za-z][\\w:-]*)").findAll(text).map { it.groupValues[1] }
            .firstOrNull { !it.startsWith("?") } ?: throw E0_2("no element")
        if (name != "svg") throw E0_2("root element is $name, not svg")
        a = p0_2(name)
    }
}
