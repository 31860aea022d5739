package app.channelflow

/**
 * Determine if channel creation is eligible for display.
 */
interface ChannelAvailabilityGate {
    /**
     * WorkChannelCreationGate also uses ChannelAvailabilityGateImpl as its last condition.
     */
    operator fun invoke(): Boolean
}
