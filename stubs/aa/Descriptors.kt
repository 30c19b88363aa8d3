// Stand-in for kotlinx.serialization's descriptor under minified names: hands on to the served one.
package aa

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

class f_2(private val descriptor: SerialDescriptor) {
    fun f(): Int = descriptor.elementsCount
    fun h(index: Int): List<Annotation> = descriptor.getElementAnnotations(index)
    fun e(): SerialKind = descriptor.kind
    fun g(index: Int): String = descriptor.getElementName(index)
    override fun toString(): String = descriptor.serialName
}

object h_2 {
    @JvmField
    val j: SerialKind = SerialKind.ENUM
}
