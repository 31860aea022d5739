package app.chat

/** Chat item that carries the settings of a contact; its label is the title shown for it. */
interface ContactSettings : ChatItem {
    val label: String?
}
