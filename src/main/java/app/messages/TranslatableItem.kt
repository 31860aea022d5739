package app.messages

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

    fun getSegmentCount(): Int

    fun getId(): Long

    fun getText(): String
}
