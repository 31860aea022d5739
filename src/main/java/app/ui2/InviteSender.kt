/*
 * inviteUser does nothing unless overridden; sendInvite takes any TextFields payload and an
 * optional resendUsername.
 */
package app.ui2

import com.seldezo.invitecoworker.InviteResponse

interface InviteSender {
    fun inviteUser(username: String, callback: (InviteResponse?) -> Unit) {}
    fun <T: TextFields> sendInvite(payload: T, resendUsername: String? = null, callback: (InviteResponse) -> Unit)
}
