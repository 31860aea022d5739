package app.contacts

/** The settings that a channel is joined or created with: its type and password protection. */
class ChannelSettings(@JvmField val type: ChannelType, @JvmField val passwordProtected: Boolean)
