package app.contacts

/** A contact whose connection the app restores after an unexpected disconnect. */
interface ConnectableContact : Contact {
    fun shouldReconnect(): Boolean
    fun shouldRejoin(): Boolean
}
