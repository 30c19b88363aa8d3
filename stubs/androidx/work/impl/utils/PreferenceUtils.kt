// Stand-in for WorkManager's preference helper: [a] reads a stored time, 0 when there is none.
package androidx.work.impl.utils

object PreferenceUtils {
    @JvmStatic
    fun a(value: Long?): Long = value ?: 0L
}
