// Stand-in for Kotlin's internal references under minified names (kotlin.jvm.internal).
package kotlin.jvm.internal

/** A reference cell holding [o]. */
class v_2<T>(@JvmField var o: Any? = null)

/** A reference cell holding [element]. */
class t_2(@JvmField var element: Any? = null)

/** A lambda base. */
open class e_2

object w_2 {
    class ClassName(private val cls: Class<*>) {
        fun c(): String? = Reflection.getOrCreateKotlinClass(cls).simpleName
    }

    @JvmStatic
    fun a(cls: Class<*>): ClassName = ClassName(cls)
}
