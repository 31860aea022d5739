package invitestate

import app.invite2.InviteLinkResult

/**
 * No invite link has been asked for yet, or the last request ended.
 */
object InviteLinkIdle : InviteLinkResult() {
    override fun toString(): String = "Idle"
}
