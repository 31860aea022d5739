/*
 * Holds a channel's name and a password hash, which may be null.
 */
package app.channels2

data class ChannelInfo(val name: String, val passwordHash: String?)
