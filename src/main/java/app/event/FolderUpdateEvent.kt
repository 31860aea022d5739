package app.event

import app.contacts.Group

/** Id 101: a channel's details changed. */
class FolderUpdateEvent(channel: Group) : ChannelMessage(channel)
