package app.contacts

/** A channel contact: whether it is a dispatch channel, and the state of its call. */
interface ChannelContact : Contact {
    fun isDispatch(): Boolean
    /** Whether a call is in progress on the channel. */
    fun hasActiveCall(): Boolean
    /** Whether this user owns the call in progress. */
    fun isCallOwner(): Boolean
    /** Sets how many messages the server holds for the channel since it was last seen. */
    fun setCount(count: Int)
}
