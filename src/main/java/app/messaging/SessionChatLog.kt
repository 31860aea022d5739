package app.messaging

import app.contacts.ChannelUser
import app.messages.Message2
import app.messages.TranslatableItem
import app.ui.ChatLog

/**
 * The session's log of chat traffic (see app.ui.ChatLog): the keys of the incoming messages already
 * taken in, so that a redelivered one is recognised, the chat lines added to it, and the last
 * response to each command of each contact. Each part keeps at most [LIMIT] entries, dropping the
 * oldest first.
 */
class SessionChatLog : ChatLog {
    /** One chat line as addMessage records it. */
    class Line(val username: String?, val author: ChannelUser?, val message: String?, val timestamp: Long)

    private val seen = LinkedHashSet<String>()
    private val lines = ArrayDeque<Line>()
    private val responses = LinkedHashMap<String, String?>()

    /** The chat lines recorded since the last reset, oldest first. */
    @Synchronized
    fun getLines(): List<Line> = lines.toList()

    // Drops the chat lines and the seen messages; the command responses stay.
    @Synchronized
    override fun reset() {
        lines.clear()
        seen.clear()
    }

    @Synchronized
    override fun clear() {
        reset()
        responses.clear()
    }

    @Synchronized
    override fun addMessage(username: String?, author: ChannelUser?, message: String?, timestamp: Long) {
        lines.addLast(Line(username, author, message, timestamp))
        while (lines.size > LIMIT) lines.removeFirst()
    }

    override fun acceptNew(message: TranslatableItem, rememberIfNew: Boolean, forgetIfOld: Boolean): Boolean =
        acceptKey(keyOf(message, message.getId().toString()), rememberIfNew, forgetIfOld)

    // A new key is remembered when rememberIfNew is set; a known one is forgotten when forgetIfOld
    // is set, so that the next delivery counts as new again.
    @Synchronized
    override fun acceptKey(key: String, rememberIfNew: Boolean, forgetIfOld: Boolean): Boolean {
        if (seen.contains(key)) {
            if (forgetIfOld) seen.remove(key)
            return false
        }
        if (rememberIfNew) {
            seen.add(key)
            if (seen.size > LIMIT) seen.remove(seen.first())
        }
        return true
    }

    @Synchronized
    override fun recordResponse(contactId: String?, command: String?, response: String?) {
        val key = "$contactId\n$command"
        responses.remove(key)
        responses[key] = response
        if (responses.size > LIMIT) responses.remove(responses.keys.first())
    }

    @Synchronized
    override fun getResponse(contactId: String?, command: String?): String? = responses["$contactId\n$command"]

    companion object {
        const val LIMIT = 500

        /** The key of a message: its contact, its type, the given id and its history id. */
        @JvmStatic
        fun keyOf(message: Message2, id: String?): String =
            "${message.getContact().name}\n${message.getType()}\n$id\n${message.getHistoryId()}"
    }
}
