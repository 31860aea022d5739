package app.session

/**
 * Runs when a list edit that a session sent has finished. A failed edit is logged as long as the
 * client still runs the session that sent it; kind 4 is the edit of the outgoing channel invites.
 */
class LoginSession4(
    val client: ChatClient,
    val request: AbstractConnectionLoop,
    val sessionTag: String?,
    val kind: Int,
) : Runnable {
    override fun run() {
        if (!request.failed || client.getSessionTag() != sessionTag) return
        val what = if (kind == 4) "outgoing channel invitations" else "list"
        client.logger.error("Failed to edit the $what: ${request.errorMessage ?: request}")
    }
}
