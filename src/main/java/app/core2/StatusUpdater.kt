/*
 * Starts the speech engine only if target is still the manager's languageModel, first publishing
 * StartingResult and then calling start with the session state and the UI's current language
 * value.
 */
package app.core2

import app.audio2.VoxSession
import app.ui.AppController

internal class StatusUpdater(val target: VoxSession, val owner: SpeechManager) {
    suspend fun run() {
        val current = owner.languageModel
        val session = target
        if (session == current) {
            SpeechManager.updateState(owner, StartingResult)
            val manager = owner
            val state = session.state
            (manager.speechEngine.get()).start(
                1, state, (manager.uiManager.get() as AppController).getLanguageState().value
            )
        }
    }
}
