package app.session

import app.chat.ChatItem
import app.ui.EventListener

/**
 * The chat session's event handler (SessionEventHandler): while it is started, each event that
 * the session raises goes on to [target], the app's main controller, which hands it to the PTT
 * bus and the screens. Events that arrive before start or after stop are dropped.
 */
class SessionEventRelay(private val target: EventListener) : SessionEventHandler {
    @Volatile
    private var started = false

    override fun start() {
        started = true
    }

    override fun stop() {
        started = false
    }

    override fun onEvent(item: ChatItem) {
        if (started) {
            target.onEvent(item)
        }
    }
}
