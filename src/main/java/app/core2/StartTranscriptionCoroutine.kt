/*
 * Starts transcription of the recognizer's buffered chunks, but only from the idle state, then
 * runs transcribeCoroutine on the recognizer's dispatcher. Missing chunks, a null language, a
 * channel count other than 1 or 2, or a rate below 1 reset the recognizer and finish idle with no
 * text.
 */
package app.core2

import kotlinx.coroutines.withContext

/**
 * Executed as a coroutine to convert the recorded audio to text.
 * @param recognizer The speech recognizer.
 */
internal suspend fun startTranscriptionCoroutine(recognizer: SpeechRecognizer) {
  if (recognizer.state.value != SpeechRecognizerIdle) {
    return
  }
  // Without a session it returns and leaves the state untouched.
  val whisper = recognizer.session ?: return
  val file = recognizer.pendingChunks
  val state = recognizer.state
  if (file == null) {
    recognizer.resetState()
    state.value = FinishedState(
        SpeechRecognizerIdle,
        null
    )
    return
  }
  val language = recognizer.lang
  val channels = recognizer.channels
  val recordingRate = recognizer.recordingRate
  if (language == null
      || channels != 1 && channels != 2
      || recordingRate < 1) {
    recognizer.resetState()
    state.value = FinishedState(
        SpeechRecognizerIdle,
        null
    )
    return
  }
  state.value = CommandResultOk
  withContext(recognizer.dispatcher) {
    transcribeCoroutine(file, recognizer, recordingRate, whisper, language, channels)
  }
}
