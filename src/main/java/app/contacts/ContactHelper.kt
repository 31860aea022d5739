package app.contacts

/** Gives the messenger the current contact selection. */
interface ContactHelper {
    fun getSelection(): ContactSelection

    /** Tells the selector that [contact] (with its subchannel and channel user, if any) got an incoming message for [source]. */
    fun notify(contact: Contact?, subchannel: String?, user: ChannelUser?, source: app.ui.TalkStartReason?)
}
