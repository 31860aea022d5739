package app.contacts

/** An account user, as names are formatted for it. */
interface User {
    fun getName(): String?
    fun getDisplayName(): String?
}
