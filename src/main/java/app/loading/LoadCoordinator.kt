package app.loading

/** Whether the page may load now (paused across a rotation) and whether it has loaded. */
class LoadCoordinator {
    var enabled: Boolean = true
        private set
    var loaded: Boolean = false
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }
}
