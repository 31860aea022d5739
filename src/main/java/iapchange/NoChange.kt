package iapchange

/**
 * Nothing to show.
 */
object NoChange : ManageChangeEvent() {
    override fun toString(): String = "NoChange"
}
