package audio

/**
 * The channel audio manager as the contact list view model holds it.
 */
interface ChannelManager {
    /** Whether the channels tab offers channel creation (see app.channelflow.ChannelAvailabilityGateImpl). */
    operator fun invoke(): Boolean
}
