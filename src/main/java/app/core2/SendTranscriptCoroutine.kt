package app.core2

import io.valnetra.d_2

/**
 * Executed as a coroutine to publish a completed transcript.
 * @param file Audio chunks that were transcribed.
 * @param recognizer The speech recognizer.
 * @param text The transcription result.
 */
internal fun sendTranscriptCoroutine(file: ArrayList<ShortArray>, recognizer: SpeechRecognizer, text: String) {
  // Drops the result if the recognizer has moved on to another recording.
  if (file != recognizer.pendingChunks) {
    return
  }

  recognizer.resetState()

  // A null result skips the clean-up and is published as null.
  var result = d_2.w(text) as String?
  if (result != null) {
    result = d_2.removeDelimitedSegments(d_2.removeDelimitedSegments(d_2.removeDelimitedSegments(d_2.removeDelimitedSegments(result, '{', '}'), '[', ']'), '(', ')'), '*', '*')
        .replace("  ", " ")
    result = d_2.w(result.trim()) as String?
  }

  // Complete speech transcription.
  recognizer.state.value = FinishedState(CommandResultOk, result)
}
