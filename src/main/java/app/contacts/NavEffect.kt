package app.contacts

import app.session.AbstractConnectionLoop
import app.ui.AppServices

/**
 * Answer handler of an invitation list edit. Kind 0: invitations were rejected; kind 1: they
 * were accepted. A failed edit is logged with its list request.
 */
class NavEffect(
    private val request: Any,
    private val session: Any,
    private val host: Any?,
    val kind: Int
) : (Boolean) -> Unit, Runnable {
    /** Run as the request's completion: the edit succeeded unless the request failed. */
    override fun run() = invoke(!(request as AbstractConnectionLoop).failed)

    override fun invoke(success: Boolean) {
        if (!success) {
            val action = if (kind == 0) "reject" else "accept"
            AppServices.logger.error("Failed to $action invitations: $request")
        }
    }
}
