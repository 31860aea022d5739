package lowLatency

/**
 * Tells the stack frames that belong to the Facebook SDK: only crashes that pass through it are
 * reported.
 */
object StackFrameMatcher {
    @JvmStatic
    fun matches(element: StackTraceElement): Boolean = element.className.startsWith("com.facebook")
}
