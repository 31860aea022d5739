package app.channelflow

/**
 * Determine whether channel creation is eligible for display.
 */
interface CreationGate {
    /**
     * Implementations re-read account state on every call, so the result can change between calls.
     */
    operator fun invoke(): Boolean
}
