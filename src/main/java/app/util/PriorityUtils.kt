package app.util

/** Compares button priorities: 0 means no priority, and a negative value counts as none too. */
object PriorityUtils {
    @JvmStatic
    fun normalize(priority: Int): Int = if (priority < 0) 0 else priority
}
