package com.seldezo.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Builds the title of a settings row, greyed out while the row is disabled. */
object TitleFormatter {

    @JvmStatic
    fun format(view: TextView, text: CharSequence, disabled: Boolean, hint: String?): CharSequence {
        val label = SettingsLabel.format(view, text, !disabled, hint)
        if (!disabled) return label
        val result = SpannableString(label)
        result.setSpan(ForegroundColorSpan(view.currentHintTextColor), 0, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }
}
