// Stand-in for Play services' loader thread (minified G5.f_2): a daemon thread in its group that
// stays alive, so that its context class loader can be read later.
package G5

class f_2(group: ThreadGroup, name: String) : Thread(group, name) {
    init {
        isDaemon = true
    }

    private val lock = Object()

    override fun run() {
        synchronized(lock) {
            while (true) lock.wait()
        }
    }
}
