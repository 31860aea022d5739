/*
 * Chat item that exposes a messages-package ConversationState, imported under an alias.
 */
package app.chat

import app.messages.ConversationState as MessageConversationState

interface MessageSourceHolder : ChatItem {
    val message: MessageConversationState
}
