// Stand-in for Compose's lazy list scope: the renderer is not rebuilt; items are composed in order.
package androidx.compose.foundation.lazy

class LazyListScope {
    var itemCount = 0
        private set

    fun item(content: () -> Unit) {
        itemCount++
        content()
    }
}

fun <T> LazyListScope.items(items: List<T>, itemContent: (T) -> Unit) {
    items.forEach { item(content = { itemContent(it) }) }
}
