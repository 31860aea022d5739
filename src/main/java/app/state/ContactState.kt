package app.state

/**
 * A contact's state as the PTT buttons hear of it (see ButtonManager.dispatchContactUpdate): its
 * status code and whether it is online.
 */
data class ContactState(val status: Int, val online: Boolean)
