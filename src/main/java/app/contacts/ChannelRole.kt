package app.contacts

/** A role that a channel gives a user; its bit goes into the user's status code. */
interface ChannelRole {
    fun c(): Int
}
