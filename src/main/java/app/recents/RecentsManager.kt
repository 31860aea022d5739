package app.recents

import app.news.NewsBotEntry

/**
 * The recents list as the news bot uses it: it takes the bot's entry and contact out of the list
 * and refreshes the contacts that the list shows.
 */
interface RecentsManager : recentsapi.Recents {
    fun removeEntry(entry: NewsBotEntry)

    /** Reloads the contacts of the listed entries. */
    fun refresh() = refreshContacts()
}
