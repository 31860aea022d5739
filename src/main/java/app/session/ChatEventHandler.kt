package app.session

import app.channel.ChatItem

/**
 * Applied to each contact of the client's list. Kind 0, for a refresh of the contacts, marks the
 * contact as not loaded, so that its state is asked for again.
 */
class ChatEventHandler(val kind: Int, val client: ChatClient) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> (item as? ChatItem)?.invalidate()
        }
        return Unit
    }
}
