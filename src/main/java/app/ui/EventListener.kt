/*
 * Receives ChatItem events, in the form that an EventSource's addListener accepts.
 */
package app.ui

import app.chat.ChatItem

interface EventListener {
    fun onEvent(item: ChatItem)
}
