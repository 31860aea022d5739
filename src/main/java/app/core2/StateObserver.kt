/*
 * Feeds every speech-engine state into the manager through FlowCollectorAdapter with kind 0.
 */
package app.core2

class StateObserver(val owner: SpeechManager) {
    suspend fun run() {
        val state = (owner.speechEngine.get()).state
        state.collect(FlowCollectorAdapter(owner, 0))
    }
}
