package app.effects

import U.DisposableEffectResult
import U.MutableState
import app.webbridge.WebAppController

/** Clears the effect's state when the screen leaves. */
class ControllerDisposer(
    private val kind: Int,
    private val controller: WebAppController,
    private val state: MutableState<Any?>,
) : DisposableEffectResult {
    override fun dispose() {
        state.value = null
    }
}
