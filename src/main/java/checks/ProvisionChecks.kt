package checks

/**
 * Checks on the values that provider methods return.
 */
object ProvisionChecks {
    /** Returns the value, or throws NullPointerException when a provider gave null. */
    @JvmStatic
    fun <T> requireProvided(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
