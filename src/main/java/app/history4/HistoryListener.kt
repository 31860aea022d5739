package app.history4

import android.widget.SeekBar
import android.widget.TextView

import app.contacts.Contact
import app.history3.MessageItem
import app.history5.BaseEntry

import com.seldezo.ui.DetailsDlgHistorySeekbarState

interface HistoryListener {

    /**
     * Only this method and the three without bodies must be implemented.
     */
    fun canShowHistory(): Boolean

    // Returns the default display style.
    val defaultStyle: DetailsDlgHistorySeekbarState
        get() = DetailsDlgHistorySeekbarState(false, "", 0, null, false)

    // Returns item mode for a specified item; `None` by default.
    fun getItemMode(item: BaseEntry?): ItemMode = ItemMode.None

    fun isItemEnabled(item: MessageItem): Boolean

    /** Whether the list is in a selection (edit) mode. */
    fun isActive(): Boolean

    fun showContextMenu(item: MessageItem, events: Runnable?)

    // contact: null, for self.
    fun onContactSelected(contact: Contact?, username: String?)

    fun openChannel(username: String?, channel: String?)

    /**
     * This and the next two callbacks have empty default bodies, so implementers override only
     * what they need.
     */
    fun onTranslationChanged(item: MessageItem, language: String?, translated: Boolean) {
    }

    /**
     * The user toggled [item]'s transcription: with [translated] its translation into [language]
     * is shown, else its original text.
     */
    fun setTranscriptionExpanded(item: BaseEntry, language: String?, translated: Boolean) =
        onTranslationChanged(item, if (translated) language else null, translated)

    fun onLinkClicked(type: AppLog, url: String) {}

    fun onSeekBarBound(seekBar: SeekBar?, control: TextView?) {}
}
