package app.ptt.events

import app.chat.ChatItem
import java.util.function.Consumer

/**
 * Wraps a callback passed into the eventing APIs offered by [PttEventBus]
 * as a [Consumer].
 */
internal class FunctionConsumer(
    private val function: (ChatItem) -> Unit
) : Consumer<ChatItem> {
    override fun accept(event: ChatItem) {
        // Runs the wrapped function directly on the calling thread.
        function.invoke(event)
    }
}
