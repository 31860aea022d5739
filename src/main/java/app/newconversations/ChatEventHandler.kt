package app.newconversations

import app.callbacks.Callback1
import app.chat.ChatItem
import app.chat.ContactMessageItem
import app.chat.PinnedKey

/**
 * kind 0 marks a reply as sent, 1 records an interaction, and any other value stops the feature.
 */
class ChatEventHandler(val feature: NewConversationsFeature, val kind: Int) : Callback1 {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val item = value as ChatItem
                val contact = (item as? ContactMessageItem)?.getContact()
                val id = contact?.id
                if (id != null) {
                    // Calls are dropped while no conversations instance exists, before it is
                    // created or after stop.
                    feature.conversations?.onMessageSent(id)
                }
            }
            1 -> {
                val item = value as PinnedKey
                feature.conversations?.onContactInteraction(item.getKey())
            }
            else -> feature.stop()
        }
        return Unit
    }
}
