/*
 * Event with id 184 exposing an OutgoingVoiceMessage as a ContentSource.
 */
package app.event

import app.session.OutgoingVoiceMessage
import app.chat.ContentSource

internal class MessageRecordMessage(
    override val message: OutgoingVoiceMessage
) : Event(184), ContentSource
