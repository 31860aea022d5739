package app.history4

import app.history5.BaseEntry
import app.localization.LocalizedStrings
import com.seldezo.ui.UiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Produces the text info of a history message and, if it has links or a button text,
 * hands it to the owner on the main thread.
 */
suspend fun HistoryTextLoader(
    text: String?,
    isImage: Boolean,
    imageCaptionLabel: String,
    entry: BaseEntry,
    isExpanded: Boolean,
    languageManager: LocalizedStrings,
    owner: UiCallback
) {
    val info = HistoryTextBuilder.buildItem(
        text,
        isImage,
        imageCaptionLabel,
        entry,
        null,
        false,
        isExpanded,
        languageManager,
        HistoryTextBuilder::produceTextInfo
    ) as HistoryListItemTextInfo
    // A non-empty button text counts as a link too, and null links count as none.
    val hasLinks = info.links?.isNotEmpty() == true || (info.buttonText?.isNotEmpty() == true)
    if (!hasLinks) {
        return
    }
    // The owner is only called on the main dispatcher. Building the info above runs in the
    // caller's context.
    withContext(Dispatchers.Main) {
        owner.invoke(info)
    }
}
