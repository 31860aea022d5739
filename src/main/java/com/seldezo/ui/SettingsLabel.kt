package com.seldezo.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView

/** Builds the label of a settings row: the title, and under it the hint in a smaller type. */
object SettingsLabel {

    /**
     * An empty hint leaves the title alone. The hint takes the view's text colour while the
     * setting has a value, and its hint colour while it has none.
     */
    @JvmStatic
    fun format(view: TextView, text: CharSequence, hasValue: Boolean, hint: String?): CharSequence {
        if (hint.isNullOrEmpty()) return text
        val builder = SpannableStringBuilder(text).append('\n')
        val start = builder.length
        builder.append(hint)
        val end = builder.length
        builder.setSpan(RelativeSizeSpan(0.85f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val color = if (hasValue) view.currentTextColor else view.currentHintTextColor
        builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}
