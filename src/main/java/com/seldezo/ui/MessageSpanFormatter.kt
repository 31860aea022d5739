/*
 * Turns a toast message into display text. A partially styled message gets its %user% placeholder
 * replaced, with the message's style, through formatPlaceholder. Plain text passes through
 * unchanged, and fully styled text gets one appearance span over its whole length.
 */
package com.seldezo.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import text.FullyStyledText
import text.PartiallyStyledText
import text.PlainText
import text.ToastMessage

class MessageSpanFormatter(private val context: Context) : TextFormatter {
    override fun invoke(item: ToastMessage): CharSequence {
        return when (val message = item) {
            is PartiallyStyledText -> ListViewAdapters.formatPlaceholder(context,
                    message.template, "%user%", message.replacementText, message.style)

            is PlainText -> message.text
            is FullyStyledText -> SpannableStringBuilder(message.text)
                .apply {
                    // With inclusive-exclusive flags, text inserted at the start takes the style
                    // and text appended at the end does not.
                    setSpan(TextAppearanceSpan(context, message.style), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
        }
    }
}
