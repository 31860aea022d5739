package iapchange

/**
 * The details of the plan change are to be shown.
 */
object ShowChangeDetails : ManageChangeEvent() {
    override fun toString(): String = "ShowChangeDetails"
}
