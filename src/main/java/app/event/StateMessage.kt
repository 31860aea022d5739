/*
 * Event with id 112 exposing a State and a loaded flag as a ConversationState.
 */
package app.event

import app.chat.ConversationState
import app.net.State

internal class StateMessage(
    override val state: State,
    override val isLoaded: Boolean
) : Event(112), ConversationState
