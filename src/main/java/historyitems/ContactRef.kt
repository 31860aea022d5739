package historyitems

/** A contact named by its name and whether it is a channel, as the recents list looks it up. */
interface ContactRef {
    fun getContactName(): String?

    fun isChannel(): Boolean
}
