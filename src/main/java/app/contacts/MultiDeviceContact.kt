package app.contacts

/** A channel whose users may talk from several devices, with its member and ban lists. */
interface MultiDeviceContact : Contact {
    fun isArchived(): Boolean
    fun isMultiDevice(): Boolean
    fun isMember(username: String?): Boolean
    fun isBanned(username: String?): Boolean
}
