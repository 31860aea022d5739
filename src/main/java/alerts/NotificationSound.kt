package alerts

/**
 * Equality, hashCode and copy come from the data class; only toString is replaced.
 */
data class NotificationSound(
    val fileName: String,
    val localizationKey: String
) {
    /** The key of the sound's localized name. */
    val nameKey: String get() = localizationKey

    /**
     * Prints a fixed class name, not this class's own name.
     */
    override fun toString(): String =
        "SeldezoNotificationSound(fileName=$fileName, localizationKey=$localizationKey)"
}
