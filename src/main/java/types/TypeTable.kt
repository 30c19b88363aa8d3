package types

/** Names and type names of a type's elements. */
class TypeTable(private val names: List<String>, private val types: List<String>) {
    class ElementType(private val name: String) {
        fun typeName(): String = name
    }

    fun elementName(index: Int): String = names[index]
    fun elementType(index: Int): ElementType = ElementType(types[index])
}
