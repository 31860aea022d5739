package contacts

/** Who wrote a message; it is stored in its serialized form. */
interface Author {
    fun getName(): String?
    fun hasUsername(): Boolean
    fun serialize(): String
}
