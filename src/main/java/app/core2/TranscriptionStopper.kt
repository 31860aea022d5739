/*
 * Cancels the recognizer's active transcription if there is a session; when the state was
 * Cancelable or ContactEntry, it also resets the recognizer and replaces the state with an
 * AccountItemBase holding that previous state.
 */
package app.core2

import transcription.Transcriber

class TranscriptionStopper(val owner: SpeechRecognizer) {
    suspend fun run() {
        val session = owner.session
        if (session != null) {
            Transcriber.cancelTranscribe(session.i)
            val stateFlow = owner.state
            val value = stateFlow.value
            if (value == Cancelable || value == ContactEntry) {
                SpeechRecognizer.reset(owner)
                val stopped = AccountItemBase(value, null)
                stateFlow.value = stopped
            }
        }
    }
}
