/*
 * Describes one message as a list row. It covers its owner, recipient and plan contacts, its
 * delivery and send state, and its media kind. It also links to the voice message and to the
 * history3 record behind it.
 */
package app.messages

import app.contacts.ChannelUser
import app.contacts.Contact

interface MessageItem {
    fun isEmergency(): Boolean

    fun isSilent(): Boolean

    fun isFromServer(serverId: String?): Boolean

    fun isContactBlocked(contact: Contact?): Boolean

    fun isQueued(): Boolean

    fun isRecent(): Boolean

    fun getOwner(): Contact?

    fun getPlan(): ChannelUser?

    fun isDelivered(): Boolean

    fun getLabel(): String?

    fun isSent(): Boolean

    fun getDuration(): Int

    /**
     * This is never null; getHistory returns app.history3.MessageItem, which is a different type
     * from this interface.
     */
    fun getMessage(): VoiceInMessage

    fun getState(): Int

    fun getRecipient(): ChannelUser?

    fun getHistory(): app.history3.MessageItem

    fun getUumid(): String?

    fun getEmergencyInfo(): LayoutOrientation?

    fun isPending(): Boolean

    fun isAudio(): Boolean

    fun isImage(): Boolean

    fun isVideo(): Boolean

    fun getPriority(): Int

    fun isLocal(): Boolean
}
