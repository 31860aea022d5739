package app.core2

import app.whisper.WhisperBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Executed as a coroutine to cancel the transcription and drop the Whisper session.
 * @param recognizer The speech recognizer.
 */
internal suspend fun stopTranscriptionCoroutine(recognizer: SpeechRecognizer) {
  recognizer.transcribeJob?.cancel()
  recognizer.transcribeJob = null
  val whisper = recognizer.session
  if (whisper != null) {
    WhisperBridge.cancelTranscribe(whisper.i)
    // Freed on the session's coroutine context, the same one transcription runs on.
    withContext((whisper.j as CoroutineScope).coroutineContext) {
      WhisperBridge.freeContext(whisper.i)
    }
  }
  // While session is null, startTranscriptionCoroutine returns at once.
  recognizer.session = null
  recognizer.resetState()
  recognizer.state.value = CommandResultDone
}
