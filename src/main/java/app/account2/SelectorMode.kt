package app.account2

/** Which list a channel selector button steps through; INDEXED selects by position. */
enum class SelectorMode {
    CHANNELS,
    RECENTS,
    USERS,
    INDEXED
}
