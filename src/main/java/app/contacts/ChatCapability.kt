package app.contacts

/**
 * The actions and message kinds that a contact can offer. A contact lists the ones it restricts
 * or blocks; ALL is every one of them.
 */
enum class ChatCapability {
    DIRECT_VOICE_MESSAGE,
    DIRECT_NON_VOICE_MESSAGE,
    QR,
    FAVORITE,
    UNFAVORITE,
    RENAME,
    RESEND_SIGNON_LINK,
    INVITE,
    MANAGE_CHANNEL,
    ADD_USERS,
    LEAVE,
    MUTE_SENDER,
    TRUST_LAST,
    BLOCK_LAST,
    KICK_LAST,
    UNGAG_LAST,
    GAG_LAST,
    DISCONNECT,
    TRUST,
    BLOCK,
    KICK,
    UNGAG,
    GAG,
    MUTE,
    SEND_LOCATION,
    DEFAULT_CONTACT,
    DISABLE_TRANSLATIONS,
    ENABLE_TRANSLATIONS;

    companion object {
        @JvmField val ALL: List<ChatCapability> = values().toList()
    }
}
