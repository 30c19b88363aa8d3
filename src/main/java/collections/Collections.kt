package collections

import app.ads.AdLambda

/** A collection that may hold itself; its text shows "(this Collection)" there. */
class SelfCollection(private val items: MutableList<Any?> = ArrayList()) : AbstractCollection<Any?>() {
    override val size: Int get() = items.size
    override fun iterator(): Iterator<Any?> = items.iterator()
    fun add(item: Any?) = items.add(item)
    override fun toString(): String = joinToString(", ", "[", "]", transform = { AdLambda(14, this).invoke(it) as CharSequence })
}

/** A map that may hold itself; its text shows "(this Map)" there. */
class SelfMap(private val map: MutableMap<Any?, Any?> = LinkedHashMap()) : AbstractMap<Any?, Any?>() {
    override val entries: Set<Map.Entry<Any?, Any?>> get() = map.entries
    fun put(key: Any?, value: Any?) = map.put(key, value)
    override fun toString(): String = entries.joinToString(", ", "{", "}", transform = { AdLambda(15, this).invoke(it) as CharSequence })
}
