/*
 * Event with id 196 that carries an Adhoc session for ChatSessionHolder.
 */
package app.event

import app.contacts.Adhoc
import app.chat.ChatSessionHolder

internal class AdhocMessage(
    override val session: Adhoc
) : Event(196), ChatSessionHolder
