/*
 * A suspending load of users that reports its outcome as an ApiResult.
 */
package app.channelflow

import app.availability.ApiResult

interface UsersSource {
    suspend fun loadUsers(): ApiResult
}
