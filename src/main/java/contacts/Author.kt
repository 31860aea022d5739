package contacts

/** Who wrote a message; it is stored in its serialized form. */
interface Author {
    fun getName(): String?
    fun hasUsername(): Boolean
    /** Whether the author has a user name and it is the given one; letter case is ignored. */
    fun hasUsername(name: String?): Boolean = hasUsername() && (getName() ?: "").equals(name ?: "", ignoreCase = true)
    fun serialize(): String
}
