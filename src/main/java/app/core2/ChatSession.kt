/*
 * If the given session is the manager's current one, sets a placeholder state and then stops the
 * engine and the session.
 */
package app.core2

import app.audio2.VoxSession

internal class ChatSession(private val manager: SpeechManager, private val session: VoxSession) {
    operator fun invoke() {
        if (session == manager.languageModel) {
            manager.updateState(PlaceholderItem)
            manager.engineHolder.get().stop()
            session.stop()
        }
    }
}
