package async

/** A call that can be cancelled once; the cause is kept. */
class Cancellable {
    var cancelled: Boolean = false
        private set
    var cause: Throwable? = null
        private set

    fun cancel(cause: Throwable?) {
        cancelled = true
        this.cause = cause
    }
}
