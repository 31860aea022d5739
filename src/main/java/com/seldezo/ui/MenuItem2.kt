/*
 * Base for menu entries: a result code plus optional text, icon, subtitle, error key and end
 * action with its own result code. resolveTexts fills title, subtitle and errorText through a
 * LocalizedStrings, and a literal non-blank text always takes the place of its key. Subclasses can
 * replace only the title rule, as BlockUserMenuItem does. The Java constructor also replaces a
 * null errorTextKey with "error_unknown" even when its bit is clear.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import app.localization.LocalizedStrings

/**
 * @param subtitleKey If both `subtitleText` and `subtitleKey` are null, it indicates that the item
 * does not have a subtitle.
 */
abstract class MenuItem2 constructor(
    val code: Int,
    val textKey: String?,
    val text: CharSequence? = null,
    val iconUrl: String?,
    val iconTint: Int? = null,
    val iconDrawable: Drawable? = null,
    val subtitleKey: String? = null,
    val subtitleText: String? = null,
    val actionResultCode: Int? = null,
    val actionUrl: String? = null,
    val actionDrawable: Drawable? = null,
    val errorTextKey: String = "error_unknown",
    val enabled: Boolean = true,
    val highlighted: Boolean = false,
    val actionTint: Int? = null) {

    /**
     * For Java subclasses: each bit set in [defaults] (bit n for the n-th parameter, counting from
     * 0) makes that parameter take its default value instead of the one passed.
     */
    constructor(code: Int, textKey: String?, text: CharSequence?, iconUrl: String?, iconTint: Int?,
        iconDrawable: Drawable?, subtitleKey: String?, subtitleText: String?, actionResultCode: Int?,
        actionUrl: String?, actionDrawable: Drawable?, errorTextKey: String?, enabled: Boolean,
        highlighted: Boolean, actionTint: Int?, defaults: Int) : this(code, textKey,
        if (defaults and 0x4 != 0) null else text, iconUrl,
        if (defaults and 0x10 != 0) null else iconTint,
        if (defaults and 0x20 != 0) null else iconDrawable,
        if (defaults and 0x40 != 0) null else subtitleKey,
        if (defaults and 0x80 != 0) null else subtitleText,
        if (defaults and 0x100 != 0) null else actionResultCode,
        if (defaults and 0x200 != 0) null else actionUrl,
        if (defaults and 0x400 != 0) null else actionDrawable,
        if (defaults and 0x800 != 0 || errorTextKey == null) "error_unknown" else errorTextKey,
        if (defaults and 0x1000 != 0) true else enabled,
        if (defaults and 0x2000 != 0) false else highlighted,
        if (defaults and 0x4000 != 0) null else actionTint)

    /**
     * These stay null until resolveTexts runs, so readers such as the list dialog call it first.
     */
    var title: CharSequence? = null
    var subtitle: CharSequence? = null
    var errorText: String? = null

    open fun resolveText(languageManager: LocalizedStrings): CharSequence? {
        val key = textKey
        // Blank text falls back to the key. For example, text "  " with key "k" gives the string
        // for "k", and null text with a null key gives null.
        return if (text.isNullOrBlank()) {
            if (key != null) languageManager.getString(key) else null
        } else {
            text
        }
    }

    /**
     * Calling this again rebuilds all three texts, which is how a new language reaches an item.
     */
    fun resolveTexts(languageManager: LocalizedStrings) {
        title = resolveText(languageManager)
        val subtitleKey = this.subtitleKey
        subtitle = if (subtitleText.isNullOrBlank()) {
            if (subtitleKey != null) languageManager.getString(subtitleKey) else null
        } else {
            subtitleText
        }
        // errorText is always looked up, with "error_unknown" when no key was given.
        errorText = languageManager.getString(errorTextKey)
    }
}
