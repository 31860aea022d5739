package functions

/**
 * Tells whether a value passes.
 */
fun interface Check {
    fun test(value: Any?): Boolean
}
