/*
 * Open event with id 101 that carries a Group, so subclasses share the id.
 */
package app.event

import app.contacts.Group

open class ChannelMessage(
    val channel: Group
) : Event(101)
