package com.seldezo.ui

import androidx.core.text.HtmlCompat

/**
 * Maps a screen's text values for display. Kind 7 turns text with HTML markup (bold, links) into
 * styled text; null stays null.
 */
class ActivityTransform(val activity: Any, val kind: Int) : (String?) -> CharSequence? {
    override fun invoke(value: String?): CharSequence? {
        if (value == null) {
            return null
        }
        return when (kind) {
            7 -> HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY)
            else -> value
        }
    }
}
