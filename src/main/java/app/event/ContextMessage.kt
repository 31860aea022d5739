/*
 * Event with id 150 that carries an IncomingMessage.
 */
package app.event

import app.session.IncomingMessage

internal class ContextMessage(
    val contextMessage: IncomingMessage
) : Event(150)
