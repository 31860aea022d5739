package app.util

/** The wall clock time that message statuses are stamped with. */
object TimeUtils {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
