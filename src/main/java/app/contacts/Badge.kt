package app.contacts

/** The badges that a contact row can show beside the name. */
enum class Badge {
    NEW,
    UNREAD,
    MISSED,
    EMERGENCY,
    FAVORITE
}
