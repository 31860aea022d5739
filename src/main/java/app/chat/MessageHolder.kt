/*
 * Chat item that pairs a Message2 with an optional label.
 */
package app.chat

import app.messages.Message2

interface MessageHolder : ChatItem {
    val label: String?
    val message: Message2
}
