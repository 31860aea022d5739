/*
 * Reads the network invite link from a JSON response and emits it as a success result into the
 * injected shared flow.
 */
package invite

import app.invite2.InviteLinkResult
import app.invite2.BriraFenSuccessState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

class EmitNetworkInviteLink(
    private val collector: MutableSharedFlow<InviteLinkResult>,
    private val json: JSONObject
) {

    suspend operator fun invoke() {
        // If the key is absent, the default is used instead of an exception being thrown.
        val link = json.optString("network_invite_link", "")
        collector.emit(BriraFenSuccessState(link))
    }
}
