package audio

/**
 * The voice manager as the contact list view model holds it.
 */
interface VoiceManager {
    /** Whether the channels tab shows the work channel banner (see app.channelflow.WorkChannelCreationGate). */
    operator fun invoke(): Boolean
}
