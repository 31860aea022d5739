/*
 * Reads the network user list once and removes hidden names before returning it. Any exception, or
 * a result that is not NetworkUsernames, becomes a generic ApiError with no payload.
 */
package app.channelflow

import app.account3.AccountManager2
import app.channels.ChannelManagementRepository
import app.availability.ApiError
import app.availability.ApiResult
import app.availability.NetworkUsernames
import kotlinx.coroutines.flow.first
import app.availability.ApiResultType

class VisibleUserSource(
    private val session: ChannelManagementRepository,
    private val accounts: AccountManager2
) : UsersSource {
    override suspend fun loadUsers(): ApiResult {
        val users = try {
            // first() takes only the first emission. An empty flow throws, and the catch turns
            // that into the generic error.
            session.getAllNetworkUsers().first()
        } catch (ex: Exception) {
            return ApiError(ApiResultType.GENERIC_ERROR, null)
        }
        return try {
            // The current account's username is added to the fixed hidden names. For example, with
            // current user "u1" and users [echo, u1, u2], only [u2] remains.
            if (users is NetworkUsernames)
                (HIDDEN_USERNAMES + accounts.getCurrent().username).let { hiddenUsernames ->
                    NetworkUsernames(ArrayList(users.usernames.filterNot { hiddenUsernames.contains(it) }))
                }
            else
                ApiError(ApiResultType.GENERIC_ERROR, null)
        } catch (ex: Exception) {
            ApiError(ApiResultType.GENERIC_ERROR, null)
        }
    }

    companion object {
        val HIDDEN_USERNAMES = listOf("echo", "Seldezo Console")
    }

}
