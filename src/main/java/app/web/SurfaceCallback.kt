/*
 * Forwards SurfaceHolder events to a callback that must actually be a B_2; a null callback turns
 * every event into a no-op. Changes and creation pass the holder to G, and creation then runs a
 * further sequence. Destruction acts only when the holder matches the one stored in O.
 */
package app.web

import android.view.SurfaceHolder
import com.google.android.gms.internal.ads.DC
import f2.B_2
import f2.o_2

class SurfaceCallback(
    private val callback: o_2?
) : SurfaceHolder.Callback {

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (callback != null) {
            (callback as B_2).G(holder)
        }

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (callback != null) {
            (callback as B_2).G(holder)
        }
        if (callback != null) {
            // Let the player react to the new surface.
            val player = callback as B_2
            player.L()
            val focus: DC = player.y
            player.L()
            val command = focus.c(player.Z.e, true)
            // A command of 1 passes 1; any other value passes 2.
            player.I(command, if (command != 1) 2 else 1, true)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (callback != null) {
            val player = callback as B_2
            player.L()
            // A holder other than the stored one is ignored, leaving the current surface state
            // untouched.
            if (holder === player.O) {
                player.L()
                player.D()
                player.F(null)
                player.B(0, 0)
            }
        }
    }
}
