// Stand-in for Compose's mutable vector (minified W.e_2).
package W

class e_2<T>(initial: Array<T?>) {
    private val items = ArrayList<T>()

    fun e(item: T) {
        items.add(item)
    }

    fun pop(): T? = if (items.isEmpty()) null else items.removeAt(items.size - 1)
}
