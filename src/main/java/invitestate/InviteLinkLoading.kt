package invitestate

import app.invite2.InviteLinkResult

/**
 * The invite link is being fetched.
 */
object InviteLinkLoading : InviteLinkResult() {
    override fun toString(): String = "Loading"
}
