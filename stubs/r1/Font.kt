// Stand-in for a font request callback (minified r1.b_2).
package r1

import android.graphics.Typeface

class b_2 {
    var typeface: Typeface? = null
        private set

    fun i(typeface: Typeface?) {
        this.typeface = typeface
    }
}
