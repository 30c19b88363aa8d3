// Stand-in for Compose UI's Android composition locals: [b] the local context.
package androidx.compose.ui.platform

object AndroidCompositionLocals_androidKt {
    @JvmField
    val b = U.CompositionLocal(null)
}
