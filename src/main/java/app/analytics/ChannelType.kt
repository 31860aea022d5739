package app.analytics

/**
 * Where a contact or channel request came from, as analytics reports it; also the screen that
 * opened another (ViewSource).
 */
enum class ChannelType(val value: String) {
    SEARCH_USER("search_user"),
    SEARCH_CHANNEL("search_channel"),
    RECENTS("recents"),
    CHANNEL("channel"),
    ADDRESS_BOOK("address_book"),
    INVITATION("invitation"),
    POPULAR("popular"),
    AdhocCreation("adhoc_creation"),
    QR("qr"),
    TALK_SCREEN("talk_screen");

    val kind: String
        get() = value

    /** The value, as the invitation events report where they came from. */
    val source: String
        get() = value
}
