/*
 * Adds audio samples to the recognizer's pending chunks only while its state is Cancelable, and
 * otherwise drops them.
 */
package app.core2

internal class AppendSamplesAction(private val owner: SpeechRecognizer, private val samples: ShortArray) {
    operator fun invoke() {
        if (owner.state.value == Cancelable) {
            owner.pendingChunks?.add(samples)
        }
    }
}
