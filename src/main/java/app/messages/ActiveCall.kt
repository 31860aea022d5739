package app.messages

import app.channel.ChatItem

/**
 * The call that the call manager holds at the moment.
 */
fun interface ActiveCall {
    /** True when the given chat may see this call in the given role. */
    fun isVisibleTo(chat: ChatItem?, role: String): Boolean
}
