package app.contacts

/** The PTT button device that a contact is bound to: its name and address. */
interface BaseButtonDevice {
    fun getName(): String?
    fun getAddress(): String
}
