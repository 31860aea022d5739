/*
 * Builds a failed-send toast for one contact and emits it on the chat view model's toastEvents.
 * Invoking the object as a coroutine block runs the same emit(). The four-argument constructor
 * keeps only the first three arguments.
 */
package com.seldezo.ui

import app.contacts.Contact
import app.resources.StyleIds
import text.PartiallyStyledText
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class FailedToastEmitter(
    val model: ChatViewModel,
    val throttled: Boolean,
    val contact: Contact
) : suspend (CoroutineScope) -> Unit {

    /** The same toast as a coroutine block that the view model's scope launches. */
    constructor(model: ChatViewModel, throttled: Boolean, contact: Contact, continuation: Continuation<*>?) : this(model, throttled, contact)

    override suspend fun invoke(scope: CoroutineScope) = emit()

    suspend fun emit() {
        val sink = this.model.toastEvents
        // The throttled flag only changes which string key is looked up in the model's localized
        // strings.
        val messageKey = if (this.throttled) {
            "toast_text_failed_throttled"
        } else {
            "toast_text_failed"
        }
        val msg2 = this.model.localizedStrings.getString(messageKey)
        val name2 = this.model.contactFormatter.getDisplayName(this.contact)
        
        // isDark
        val channelState = this.model.config.getThemeMode().value
        val isDark = channelState.isDarkTheme()
        
        // The link style follows the current theme mode: white for a dark theme, black for any
        // other.
        val styleId = if (isDark) {
            StyleIds.TextStyle_White_Link
        } else {
            StyleIds.TextStyle_Black_Link
        }
        
        // A null display name becomes an empty string, so a toast is still built and emitted.
        val partiallyStyledText = PartiallyStyledText(styleId, msg2, name2 ?: "")
        var errorToast = ErrorToastState(partiallyStyledText)
        sink.emit(errorToast)
    }
}
