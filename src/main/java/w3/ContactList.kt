package w3

/** Looks contacts up by the name that a web page or an invite names them by. */
interface ContactList {
    /** The contact whose shown name is [name], or null when there is none. */
    fun findContactByDisplayName(name: String): Contact?

    /** The contact whose username is [name], or null when there is none. */
    fun findContactByUsername(name: String): Contact?
}
