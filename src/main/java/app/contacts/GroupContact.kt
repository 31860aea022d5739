package app.contacts

/** A group conversation, and the member that is picked in it. */
interface GroupContact : Contact {
    fun getSelectedMember(): String?
}
