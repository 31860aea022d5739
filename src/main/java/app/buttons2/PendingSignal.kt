package app.buttons2

/**
 * Whether a wake lock is pending.
 */
enum class PendingSignal {
    ACTIVE,
    INACTIVE
}
