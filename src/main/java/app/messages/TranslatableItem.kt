package app.messages

import app.contacts.ChannelUser
import com.seldezo.transcriptions.Translation

interface TranslatableItem : Message2 {
    /**
     * 0 is the default locale, and display time defaults to the message timestamp.
     */
    fun getLocale(): Long {
        return 0L
    }

    fun getDisplayTime(): Long {
        return getTimestamp()
    }

    fun getTranslations(): List<Translation>?

    /** The message's author and channel, under the names that a history entry copies them by. */
    fun getChannelUser(): ChannelUser? = getAuthor()

    fun getChannelId(): String? = getSubchannel()

    /** The emergency that the message belongs to, which the entry keeps as its label. */
    fun getLabel(): String? = getEmergencyId()

    /** The message's place in its channel: its sequence number. */
    fun getPosition(): Long = getSequence()

    /** The server's id of the message, which the entry keeps as its key. */
    fun getTitle(): String? = getHistoryId()

    fun getEntryTime(): Long = getTimestamp()

    fun getStartTime(): Long = getTimestamp()

    fun getSegmentCount(): Int

    fun getId(): Long

    fun getText(): String
}
