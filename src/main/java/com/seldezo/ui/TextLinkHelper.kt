package com.seldezo.ui

import android.text.method.LinkMovementMethod
import android.widget.TextView

/** Text views that hold one clickable link. */
object TextLinkHelper {

    /** The whole text becomes the link, which calls the listener when clicked. */
    @JvmStatic
    fun setLinkText(view: TextView?, text: CharSequence, listener: Clickify.Span.Listener?, asHtml: Boolean) =
        ClickableTextHelper.setClickableText(view, text, listener, asHtml)

    /**
     * Lets the view follow clicks on its links. With keepTextColor the view keeps its colours;
     * otherwise it takes the link look of [ClickableTextHelper.styleClickableView].
     */
    @JvmStatic
    fun setLinksEnabled(view: TextView?, keepTextColor: Boolean) {
        if (view == null) return
        view.movementMethod = LinkMovementMethod.getInstance()
        ClickableTextHelper.styleClickableView(view, keepTextColor)
    }
}
