// Stand-in for the media player's spherical surface view (minified q2.k_2).
package q2

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList

class k_2 {
    @JvmField var u: SurfaceTexture? = null
    @JvmField var v: Surface? = null
    @JvmField val o: Any = CopyOnWriteArrayList<f2.y_2>()
}
