/*
 * Declares the contract for any source of invite-link results: a single call returns their flow.
 */
package invite

import app.invite2.InviteLinkResult
import kotlinx.coroutines.flow.Flow

interface LinkSource {
    fun inviteLinks(): Flow<InviteLinkResult>
}
