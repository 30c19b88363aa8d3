// Stand-in for Play services' loader thread (minified G5.f_2): a daemon thread in its group.
package G5

class f_2(group: ThreadGroup, name: String) : Thread(group, name) {
    init {
        isDaemon = true
    }
}
