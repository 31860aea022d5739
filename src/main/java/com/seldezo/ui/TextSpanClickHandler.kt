/*
 * Span click listener that ignores the clicked text and view, and calls the callback with the
 * stored TextView and text.
 */
package com.seldezo.ui

import android.view.View
import android.widget.TextView
import app.history2.HistoryLinkAction

class TextSpanClickHandler(
    val callback: HistoryLinkAction,
    val textView: TextView,
    val text: String
) : Clickify.Span.OnClickListener {

    override fun onClick(text: String?, view: View?) {
        callback(textView, this.text)
    }
}
