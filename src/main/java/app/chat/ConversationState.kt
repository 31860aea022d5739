/*
 * Chat item exposing a State2 value together with a loaded flag.
 */
package app.chat

import app.net.State2

interface ConversationState : ChatItem {
    val state: State2
    val isLoaded: Boolean
}
