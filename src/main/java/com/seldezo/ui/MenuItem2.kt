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
     * Filled in by resolveTexts, and null until that is called.
     */
    var title: CharSequence? = null
    var subtitle: CharSequence? = null
    var errorText: String? = null

    /**
     * Non-blank text wins over textKey. If both are absent, the title is null.
     */
    open fun resolveText(languageManager: LocalizedStrings): CharSequence? {
        val key = textKey
        return if (text.isNullOrBlank()) {
            if (key != null) languageManager.getString(key) else null
        } else {
            text
        }
    }

    fun resolveTexts(languageManager: LocalizedStrings) {
        title = resolveText(languageManager)
        val subtitleKey = this.subtitleKey
        subtitle = if (subtitleText.isNullOrBlank()) {
            if (subtitleKey != null) languageManager.getString(subtitleKey) else null
        } else {
            subtitleText
        }
        // Always resolved, using the key "error_unknown" unless another key is given.
        errorText = languageManager.getString(errorTextKey)
    }
}
