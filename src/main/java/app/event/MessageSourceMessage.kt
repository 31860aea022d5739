/*
 * Event with id 188 exposing a ConversationState as a MessageSourceHolder.
 */
package app.event

import app.messages.ConversationState
import app.chat.MessageSourceHolder

internal class MessageSourceMessage(
    override val message: ConversationState
) : Event(188), MessageSourceHolder
