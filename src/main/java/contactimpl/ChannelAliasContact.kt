package contactimpl

import app.channel.Channel

/**
 * A channel reached under an alias: a channel of type 3 that the user does not own. [connected]
 * is the connection state that it starts in.
 */
fun ChannelAliasContact(name: String, connected: Boolean): Channel = Channel(3, name, null, false, connected)
