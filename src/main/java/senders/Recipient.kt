package senders

/**
 * The user that a channel message is meant for (its "for" field), with that user's role bits and,
 * where known, their full name.
 */
class Recipient(
    @JvmField val role: Int,
    @JvmField val name: String,
    @JvmField val fullName: String?,
) {
    /** The full name when known, else the user name. */
    fun getDisplayName(): String = if (fullName.isNullOrEmpty()) name else fullName

    override fun toString(): String = name
}
