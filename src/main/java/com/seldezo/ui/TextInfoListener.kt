package com.seldezo.ui

import android.widget.Button
import android.widget.TextView
import app.history4.HistoryListItemTextInfo

/**
 * Receives a history item's text info once it has been produced and binds it to the row's text
 * view and button. Kind 1 is the text message row; the item itself skips the binding when the
 * row now shows another item.
 */
class TextInfoListener(
    val item: HistoryListItem,
    val textView: TextView?,
    val kind: Int,
    val button: Button?
) : (HistoryListItemTextInfo?) -> Unit {
    override fun invoke(textInfo: HistoryListItemTextInfo?) {
        item.bindTextInfo(textView, button, textInfo)
    }
}
