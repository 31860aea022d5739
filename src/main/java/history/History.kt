package history

import app.contacts.Contact
import historyitems.IncomingVoiceMessage
import historyitems.VoiceMessage
import historyitems.VoiceMessageUpdate

/**
 * The voice message history of an account: items are found by their key, or by conversation,
 * author and time; updates set their state and store the audio that arrived for them.
 */
class History {
    private val items = ArrayList<VoiceMessage>()

    /** The item filed under the key (see HistoryIds.keyFor), or null. */
    @Synchronized
    fun find(key: String): VoiceMessage? = items.firstOrNull { it.key == key }

    /**
     * The received item of the given type in the conversation with the contact whose author has
     * the given name and whose time is the given one, or null.
     */
    @Synchronized
    fun findByAuthor(contact: Contact, author: String?, type: Int, time: Long): VoiceMessage? {
        val conversation = VoiceMessage.conversationOf(contact)
        return items.firstOrNull {
            it is IncomingVoiceMessage && it.getType() == type && it.time == time &&
                it.conversation == conversation && (it.author?.name ?: "").equals(author ?: "", ignoreCase = true)
        }
    }

    /** Sets the state of the updated item: 2 when its audio is stored, 3 when it was invalid. */
    @Synchronized
    fun updateStatus(update: VoiceMessageUpdate, state: Int) {
        update.message.state = state
    }

    /** Adds a received item, or stores the audio of an update into its item. */
    @Synchronized
    fun addIncoming(item: Any) = add(item)

    /** Adds a sent item, or stores the audio of an update into its item. */
    @Synchronized
    fun addOutgoing(item: Any) = add(item)

    @Synchronized
    fun remove(item: VoiceMessage): Boolean {
        item.delete()
        return items.remove(item)
    }

    /** The items of the conversation with the contact, oldest first. */
    @Synchronized
    fun itemsOf(contact: Contact): List<VoiceMessage> {
        val conversation = VoiceMessage.conversationOf(contact)
        return items.filter { it.conversation == conversation }.sortedBy { it.time }
    }

    private fun add(item: Any) {
        when (item) {
            is VoiceMessageUpdate -> {
                item.applyTo()
                if (items.none { it === item.message }) items.add(item.message)
            }
            is VoiceMessage -> if (items.none { it === item }) items.add(item)
            else -> throw IllegalArgumentException("Not a voice message: $item")
        }
    }
}
