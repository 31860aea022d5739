package app.account2

/** Which list the selector keys of a device step through. */
enum class KeyPolicy {
    CHANNELS,
    RECENTS,
    USERS
}
