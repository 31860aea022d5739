package app.messages

import app.contacts.ChannelUser
import app.contacts.Contact

interface MediaItem : Message2 {
    fun getCaption(): String? {
        return null
    }

    fun getContentType(): String? {
        return null
    }

    fun getImageUrl(): CharSequence? {
        return null
    }

    fun getText(): CharSequence? {
        return null
    }

    /**
     * Defaults to getTimestamp(), so overriding is needed only when the effective time differs.
     */
    fun getEffectiveTime(): Long {
        return getTimestamp()
    }

    fun isPlayable(): Boolean {
        return false
    }

    fun getDisplayMode(): Int {
        return 0
    }

    fun getFileName(): String?

    fun getSender(): Contact?

    fun getSource(): String?

    fun getUrl(): String?

    fun getUrls(): Array<String>

    fun getSize(): Long

    // The members below are what a history entry copies from the item (see app.history5.CacheEntry).

    /** The item's author, where the entry keeps its source. */
    fun getLocation(): ChannelUser? = getAuthor()

    /** The item's size in bytes, which the entry counts as its total. */
    fun getSyncStamp(): Long = getSize()

    /** The item's tags: the names that getUrls lists. */
    fun getTags(): Array<String>? = getUrls()

    /** The item's content type, which the entry keeps as its type. */
    fun getHint(): String? = getContentType()

    fun getLastUpdate(): Long = getLastUpdated()

    /** The item's body, which the entry keeps as its key. */
    fun getDescription(): String? = getContent()

    /** The item's caption, which the entry keeps as its path (see setCaption). */
    fun getLabel(): String? = getCaption()

    /** A received item carries no error: code 0 and no text. */
    fun getErrorCode(): Int = 0

    fun getErrorText(): String? = null

    /** The emergency that the item belongs to, which the entry keeps as its label. */
    fun getQuadkey(): String? = getEmergencyId()

    fun getSenderId(): Long = getSequence()

    /** The channel that the item came through, as the entry's channel id. */
    fun getSenderDisplayName(): String? = getSubchannel()
}
