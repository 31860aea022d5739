package com.seldezo.ui

import androidx.lifecycle.ViewModel
import app.chat.ChatItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Backs the "share to chat" screen. Bus events (contacts changing, sign-in state) arrive through
 * onEvent in order and are passed on to the screen, which rebuilds its list of targets from them.
 */
class ChatsShareViewModel : ViewModel() {
    private val eventFlow = MutableSharedFlow<ChatItem>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val events: SharedFlow<ChatItem> = eventFlow

    fun onEvent(event: ChatItem) {
        eventFlow.tryEmit(event)
    }
}
