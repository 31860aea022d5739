package app.account2

/** A button with a device connection that is closed when the button is removed. */
interface Disconnectable {
    fun disconnect()
}
