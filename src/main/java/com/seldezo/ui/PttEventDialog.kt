package com.seldezo.ui

import android.content.DialogInterface
import android.widget.TextView
import app.localization.LocalizedStrings
import kotlinx.coroutines.CoroutineScope

/**
 * A dialog that tells of one PTT event. ViewActionHandler kind 3 runs it: onShown subscribes it to
 * the appearance-changed bus event in [scope], so that updateTexts redraws its text, and onDismiss
 * drops its listener, its view, its item and its scope.
 */
class PttEventDialog(private val languageManager: LocalizedStrings) {
    var listener: DialogInterface.OnClickListener? = null
    var contentView: TextView? = null
    /** The string key of the event's text. */
    var item: String? = null
    var scope: CoroutineScope? = null

    fun updateTexts() {
        val key = item ?: return
        contentView?.text = languageManager.getString(key)
    }
}
