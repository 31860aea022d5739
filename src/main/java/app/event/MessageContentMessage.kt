/*
 * Event with id 187 exposing an IncomingMessage as a MessageSource.
 */
package app.event

import app.session.IncomingMessage
import app.chat.MessageSource

internal class MessageContentMessage(
    override val message: IncomingMessage
) : Event(187), MessageSource
