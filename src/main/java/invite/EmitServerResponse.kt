/*
 * Maps a server status code onto one invite-link result and emits it into the shared flow; codes
 * 600 through 603 each pick a fixed connection state.
 */
package invite

import invitestate.InviteLinkConnected
import invitestate.InviteLinkConnecting
import app.invite2.InviteLinkNetworkError
import invitestate.InviteLinkRejected
import app.invite2.InviteLinkResult
import app.invite2.BriraFenErrorState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

class EmitServerResponse(
    private val collector: MutableSharedFlow<InviteLinkResult>,
    private val code: Int,
    private val json: JSONObject
) {

    suspend operator fun invoke() {
        when (code) {
            600 -> {
                collector.emit(InviteLinkConnecting)
            }
            601 -> {
                collector.emit(InviteLinkConnected)
            }
            602 -> {
                collector.emit(InviteLinkNetworkError)
            }
            603 -> {
                collector.emit(InviteLinkRejected)
            }
            else -> {
                // An absent error key yields the default text rather than an exception.
                val error = json.optString("error", "")
                collector.emit(BriraFenErrorState(error))
            }
        }
    }
}
