package app.ui

import app.contacts.ChannelUser
import app.messages.TranslatableItem

/**
 * Keeps chat messages plus command responses keyed by contact id and command.
 */
interface ChatLog {
    fun reset()
    fun clear()
    fun addMessage(username: String?, author: ChannelUser?, message: String?, timestamp: Long)
    fun acceptNew(message: TranslatableItem, rememberIfNew: Boolean, forgetIfOld: Boolean): Boolean
    fun recordResponse(contactId: String?, command: String?, response: String?)
    fun getResponse(contactId: String?, command: String?): String?
}
