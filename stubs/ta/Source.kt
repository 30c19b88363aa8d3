// Stand-in for a minified byte source (ta.i): [Z] opens it as a stream.
package ta

import java.io.ByteArrayInputStream
import java.io.InputStream

class i(private val bytes: ByteArray) {
    fun Z(): InputStream = ByteArrayInputStream(bytes)
}
