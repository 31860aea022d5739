package com.seldezo.ui

import app.chat.ChatItem

/**
 * Handles the PTT bus events a component subscribed to. Kind 20: the app finished starting, so
 * the push service saves the token it received meanwhile. Kind 18: the app's appearance changed,
 * so the PTT event dialog redraws its texts.
 */
class BusEventHandler(val target: Any, val kind: Int) : (ChatItem) -> Unit {
    override fun invoke(event: ChatItem) {
        when (kind) {
            20 -> (target as FirebaseCloudMessagingService).persistPendingToken()
            18 -> (target as PttEventDialog).updateTexts()
            else -> throw IllegalStateException("Unknown bus handler kind $kind")
        }
    }
}
