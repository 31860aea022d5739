package contacts

/** Tells which contacts a screen shows. */
interface ChannelPredicate {
    fun test(contact: Contact?): Boolean
}
