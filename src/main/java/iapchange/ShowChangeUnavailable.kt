package iapchange

/**
 * The plan cannot be changed from this device; a dialog says so.
 */
object ShowChangeUnavailable : ManageChangeEvent() {
    override fun toString(): String = "ShowChangeUnavailable"
}
