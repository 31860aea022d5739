package app.contacts

/** A single-user contact, and whether it takes dispatch calls. */
interface UserContact : Contact {
    fun canReceiveDispatch(): Boolean
}
