package com.seldezo.ui

import androidx.lifecycle.viewModelScope
import app.contacts.Contact
import kotlinx.coroutines.launch

/**
 * Result of a text sent from the chat screen to the contact. A failure shows as the chat's status
 * line; a success shows nothing, since the message appears in the history.
 */
class SendCallback(
    @JvmField val kind: Int,
    @JvmField val viewModel: ChatViewModel,
    @JvmField val contact: Contact
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) return
        viewModel.viewModelScope.launch(block = EmitStatusCoroutine(viewModel, viewModel.localizer.getString("error_unknown")))
    }
}
