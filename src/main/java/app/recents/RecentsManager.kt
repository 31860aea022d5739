package app.recents

/**
 * The recents list as the news bot uses it: it takes the bot's contact out of the list, drops the
 * bot's removal listener and refreshes the contacts that the list shows.
 */
interface RecentsManager : recentsapi.Recents {
    /** Reloads the contacts of the listed entries. */
    fun refresh() = refreshContacts()
}
