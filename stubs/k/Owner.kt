// Stand-in for a component activity and its back dispatcher (minified k.i).
package k

class i {
    class Dispatcher {
        val callbacks = ArrayList<Any?>()

        fun a(callback: Any?) {
            callbacks.add(callback)
        }
    }

    @JvmField
    val o = Dispatcher()
}
