package com.seldezo.ui

import android.widget.TextView

/** Binds a text view to text that is one clickable link. */
object ClickableText {
    /** The whole text becomes a link calling listener; asHtml reads the text as HTML first. */
    @JvmStatic
    fun bind(view: TextView?, text: CharSequence, listener: Clickify.Span.Listener?, asHtml: Boolean) =
        ClickableTextHelper.setClickableText(view, text, listener, asHtml)
}
