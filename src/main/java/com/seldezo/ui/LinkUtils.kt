package com.seldezo.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView

object LinkUtils {
    /**
     * Makes the view's link spans clickable; with keepTextColor the view's colours are left as
     * they are.
     */
    @JvmStatic
    fun setupLinks(view: TextView, keepTextColor: Boolean) {
        ClickableTextHelper.styleClickableView(view, keepTextColor)
    }

    /**
     * Replaces the first linkMark in the text with linkName as a link that runs the listener.
     * With holdListener the span keeps the listener alive itself; otherwise it holds it weakly and
     * the caller must keep it. Text without the mark comes back unchanged.
     */
    @JvmStatic
    fun replaceLink(
        text: CharSequence?,
        linkMark: String,
        linkName: String?,
        listener: Clickify.Span.SpanClickListener,
        holdListener: Boolean
    ): CharSequence? {
        if (!holdListener) {
            return Clickify.linkifyWithCallback(text, linkMark, linkName, listener)
        }
        if (text.isNullOrEmpty()) {
            return text
        }
        val name = if (linkName.isNullOrEmpty()) linkMark else linkName
        val open = text.indexOf(linkMark)
        if (open < 0) {
            return text
        }
        val builder = SpannableStringBuilder(text)
        builder.replace(open, open + linkMark.length, name)
        builder.setSpan(Clickify.Span(listener, linkMark, false), open, open + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder.subSequence(0, builder.length)
    }
}
