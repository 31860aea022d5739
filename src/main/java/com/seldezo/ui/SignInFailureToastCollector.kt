/*
 * Runs as a suspend block that emits one ErrorToastState into viewModel.toastEvents, joining the
 * localized failure text with the contact's name.
 */
package com.seldezo.ui

import app.ui.AppServices
import contacts.Contact
import kotlinx.coroutines.CoroutineScope
import resources.R
import text.PartiallyStyledText

// Emits a "failed" toast naming the contact, styled for the current theme
class SignInFailureToastCollector(
    private val viewModel: ChatViewModel,
    private val contact: Contact?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val s = viewModel.languageManager.getString("toast_text_failed")

        val contactName = viewModel.displayNames.getSafeContactName(contact)

        // The theme is read when the block runs, so dark mode gets the white link style and light
        // mode the black one.
        val styleId = if (AppServices.config.getThemeMode().value.isDarkTheme())
            R.style.TextStyle_White_Link
        else
            R.style.TextStyle_Black_Link

        val partiallyStyledText = PartiallyStyledText(styleId, s, contactName)

        viewModel.toastEvents.emit(ErrorToastState(partiallyStyledText))
    }
}
