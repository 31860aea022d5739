/*
 * Event with id 37 that carries a Group.
 */
package app.event

import app.contacts.Group

internal class ChannelLeaveMessage(
    val channel: Group
) : Event(37)
