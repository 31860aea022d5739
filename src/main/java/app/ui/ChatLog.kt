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

    /** Writes [entry] to the app's log: the subscription screens log through their chat log. */
    fun info(entry: String) = AppServices.logger.info(entry)

    /** Whether the message under [key] is new, with the same remember and forget rules as acceptNew. */
    fun acceptKey(key: String, rememberIfNew: Boolean, forgetIfOld: Boolean): Boolean

    /** acceptNew for a text message as the handlers wrap it, keyed by its contact, type and server id. */
    fun accept(message: app.messages.MessageWrapper, rememberIfNew: Boolean, forgetIfOld: Boolean): Boolean =
        acceptKey("${message.contact.name}\n${message.message.getType()}\n${message.messageId}", rememberIfNew, forgetIfOld)

    /** acceptNew for an alert, keyed by its contact and its history key. */
    fun accepts(message: messaging.AlertMessage, rememberIfNew: Boolean, forgetIfOld: Boolean): Boolean =
        acceptKey("${message.contact().name}\nalert\n${message.messageKey()}", rememberIfNew, forgetIfOld)
}
