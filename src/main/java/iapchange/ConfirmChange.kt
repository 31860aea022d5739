package iapchange

/**
 * The user picked another plan; the change is to be confirmed in a dialog.
 */
object ConfirmChange : ManageChangeEvent() {
    override fun toString(): String = "ConfirmChange"
}
