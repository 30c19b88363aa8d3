// Stand-in for Room's auto-closer reference (minified androidx.room.G_2).
package androidx.room

class G_2 {
    var released = 0
        private set

    /** Releases one reference. */
    fun a() {
        released++
    }
}
