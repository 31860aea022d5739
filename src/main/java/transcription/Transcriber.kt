package transcription

/** The native speech transcriber (see app.whisper.WhisperBridge), under the name that the transcription stopper imports. */
typealias Transcriber = app.whisper.WhisperBridge
