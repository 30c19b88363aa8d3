// Stand-in for a minified receiver of values (o2.f_2).
package o2

class f_2 {
    var value: Any? = null
        private set

    fun a(value: Any?) {
        this.value = value
    }
}
