package app.core2

/**
 * The voice commands (see SpeechManager), under the name that the application's bindings use.
 */
typealias VoiceCommandsImpl = SpeechManager
