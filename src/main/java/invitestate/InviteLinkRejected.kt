package invitestate

import app.invite2.InviteLinkResult

/**
 * The server refused to give an invite link.
 */
object InviteLinkRejected : InviteLinkResult() {
    override fun toString(): String = "Rejected"
}
