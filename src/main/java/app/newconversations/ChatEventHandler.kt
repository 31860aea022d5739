/*
 * Routes bus chat items to the feature's conversations by kind: kind 0 treats a contact message
 * item as a sent message, kind 1 records an interaction with a PinnedKey's key, and any other kind
 * stops the feature.
 */
package app.newconversations

import app.chat.ChatItem
import app.chat.ContactMessageItem
import app.chat.PinnedKey

class ChatEventHandler(val feature: NewConversationsFeature, val kind: Int) : (ChatItem) -> Unit {
    override fun invoke(value: ChatItem) {
        when (kind) {
            0 -> {
                val contact = (value as? ContactMessageItem)?.contact
                val id = contact?.getId()
                if (id != null) {
                    feature.conversations?.onMessageSent(id)
                }
            }
            1 -> {
                val item = value as PinnedKey
                feature.conversations?.onContactInteraction(item.key)
            }
            else -> feature.stop()
        }
    }
}
