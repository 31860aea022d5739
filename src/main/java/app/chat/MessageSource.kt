/*
 * Chat item that exposes a messages-package ConversationState, imported under an alias.
 */
package app.chat

import app.messages.ConversationState as MessageConversationState

interface MessageSource : ChatItem {
    val message: MessageConversationState
}
