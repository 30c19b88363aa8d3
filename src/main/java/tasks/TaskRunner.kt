package tasks

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread after the current one. */
object TaskRunner {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun submit(task: Runnable) {
        handler.post(task)
    }
}
