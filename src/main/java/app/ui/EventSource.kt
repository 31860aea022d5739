/*
 * Dispatches ChatItems and lets EventListeners be added or removed.
 */
package app.ui

import app.chat.ChatItem

interface EventSource {
    fun dispatch(item: ChatItem)
    fun addListener(listener: EventListener)
    fun removeListener(listener: EventListener)
}
