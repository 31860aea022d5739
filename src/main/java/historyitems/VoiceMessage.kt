package historyitems

import app.contacts.Contact

/**
 * A voice message of a conversation's history: its ids, times and state, the conversation that it
 * belongs to, and its audio once that has been stored (codec, codec header, packets and the length
 * of one packet in milliseconds).
 */
abstract class VoiceMessage {
    /** The id of the item in this history. */
    var id: String? = null

    /** The server's id of the message. */
    var messageId: String? = null

    var time: Long = 0L
    var receivedTime: Long = 0L
    var contactName: String? = null
    var contactType: Int = 0

    /** The id of the message in the conversation's history; negative when it has none. */
    var historyId: Long = -1L

    /** The key that the history finds the item by (see HistoryIds.keyFor). */
    var key: String? = null

    /** The contact's type and name, which tell the conversation that the item belongs to. */
    var conversation: String? = null

    /** 1 while the audio is awaited, 2 once it is stored, 3 when the audio was invalid. */
    var state: Int = 0

    var codec: String? = null
    var codecHeader: ByteArray? = null
    var packets: List<ByteArray?>? = null
    var frameDuration: Int = 0

    private var deleted = false

    abstract fun isOutgoing(): Boolean

    /** The content type of a voice item. */
    fun getType(): Int = TYPE

    /** Files the item under the conversation with the contact and its history id there. */
    fun bind(contact: Contact, historyId: Long) {
        this.historyId = historyId
        this.key = HistoryIds.keyFor(contact, historyId)
        this.conversation = conversationOf(contact)
    }

    fun isDeleted(): Boolean = deleted

    fun delete() {
        deleted = true
    }

    fun hasAudio(): Boolean = state == 2 && !packets.isNullOrEmpty()

    /** The length of the stored audio in milliseconds. */
    fun getDuration(): Int = (packets?.size ?: 0) * frameDuration

    companion object {
        const val TYPE = 1

        @JvmStatic
        fun conversationOf(contact: Contact): String = "${contact.type}:${contact.name ?: ""}"
    }
}
