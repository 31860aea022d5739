package invitestate

import app.invite2.InviteLinkResult

/**
 * The network that the invite link joins is ready.
 */
object InviteLinkConnected : InviteLinkResult() {
    override fun toString(): String = "Connected"
}
