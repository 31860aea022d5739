package com.seldezo.ui

import androidx.lifecycle.viewModelScope
import app.contacts.Contact
import kotlinx.coroutines.launch

/**
 * Result of sending a text message to a channel from the chat screen. A failure shows the
 * "unknown error" status; a success shows nothing.
 */
class ChannelSendCallback(val viewModel: ChatViewModel, val contact: Contact) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) return
        viewModel.viewModelScope.launch(block = EmitStatusCoroutine(viewModel, viewModel.localizer.getString("error_unknown")))
    }
}
