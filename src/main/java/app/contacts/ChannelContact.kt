package app.contacts

/** A channel contact: whether it is a dispatch channel. */
interface ChannelContact : Contact {
    fun isDispatch(): Boolean
}
