package app.account2

/** Which list the selector keys of a device step through; [labelKey] names the list's tab label. */
enum class KeyPolicy(val labelKey: String) {
    CHANNELS("contacts_channels"),
    RECENTS("recents"),
    USERS("contacts_users")
}
