package app.messages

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
}
