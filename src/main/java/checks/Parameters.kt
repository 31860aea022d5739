package checks

/**
 * Checks on the values that generated injectors store into fields.
 */
object Parameters {
    /** Returns the value, or throws NullPointerException when it is null. */
    @JvmStatic
    fun <T> checkExhaustive(value: T?): T =
        value ?: throw NullPointerException("Cannot inject null into a non-@Nullable field")
}
