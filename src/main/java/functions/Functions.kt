package functions

/**
 * Shared function values.
 */
object Functions {
    /** A function of three arguments that records nothing, for callers that need no callback. */
    @JvmField
    val DO_NOTHING_3: (Any?, Any?, Any?) -> Unit = { _, _, _ -> }
}
