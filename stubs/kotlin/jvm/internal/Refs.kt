// Stand-in for a Kotlin internal class under its minified name (kotlin.jvm.internal.e_2).
package kotlin.jvm.internal

/** A lambda base. */
open class e_2
