package audio

/**
 * The voice manager as the contact list view model holds it.
 */
interface VoiceManager
