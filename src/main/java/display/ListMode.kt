package display

/** What the talk screen's list shows: USERS is the list of the users of the selected contact. */
enum class ListMode {
    USERS
}
