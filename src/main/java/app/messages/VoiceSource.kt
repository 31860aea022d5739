package app.messages

/**
 * Where a voice action comes from.
 */
enum class VoiceSource {
    CAR_MODE,
    HARDWARE,
    TALK_SCREEN,
    SDK
}
