package app.audio

/**
 * Where audio is played.
 */
enum class AudioOutput {
    BLUETOOTH,
    EARPIECE,
    SPEAKER
}
