package invitestate

import app.invite2.InviteLinkResult

/**
 * The server is setting up the network that the invite link joins.
 */
object InviteLinkConnecting : InviteLinkResult() {
    override fun toString(): String = "Connecting"
}
