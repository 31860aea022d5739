/*
 * Sends one signed request asking the server to add the given users to the given channels, and
 * turns its outcome into results on the given producer scope. The body carries the user and
 * channel name arrays plus a timestamp in seconds. ChannelResponseHandler later sends the result
 * and closes the scope, and execute() suspends until then.
 */
package app.channels

import app.availability.ApiError
import app.availability.ApiRequestHelper
import app.availability.ApiResult
import app.net.HttpClient
import app.availability.ErrorCode
import app.customization.getCustomizationTag

import io.valnetra.d_2

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import org.json.JSONArray
import org.json.JSONObject

class AddUsersToChannelsAction(
    private val repository: ChannelManagementRepository,
    private val users: List<String>,
    private val channels: List<String>
) {

    suspend fun execute(scope: ProducerScope<ApiResult>) {
        val account = repository.accounts.getCurrent()
        val request = ApiRequestHelper(
            path = "/user/channels",
            account = account,
            customization = getCustomizationTag(repository.accounts.getCurrent().customization),
            crypto = repository.crypto,
            keys = repository.accounts.getCurrent().keys ?: run {
                scope.trySend(ApiError(ErrorCode.INVALID_DATA))
                scope.close()
                return
            },
            includeTimestamp = false
        )
        val jsonUsers = JSONArray(users)
        val jsonChannels = JSONArray(channels)
        val body = JSONObject().apply {
            put("users", jsonUsers)
            put("channels", jsonChannels)
            // Integer division drops the milliseconds, so 12,345 ms becomes 12.
            put("ts", repository.time.currentTimeMillis() / 1000)
        }
        val json = d_2.D(body.toString())
        // A null result ends the flow with INVALID_DATA before anything is signed or sent.
        if (json == null) {
            scope.trySend(ApiError(ErrorCode.INVALID_DATA))
            scope.close()
            return
        }

        val signature = request.signPayload(json)
        val client = repository.httpClientProvider.get() as HttpClient
        // Request type 0 adds users to channels
        val callback = ChannelResponseHandler(
            owner = repository,
            callback = scope,
            req = 0
        )

        repository.logger.info("(ChannelManagementRepository) Adding users $users to channels $channels with json body $body")

        client.setCaching(true)
        client.setListener(callback)
        client.setHeader("Username", account.username)
        client.setHeader("Signature", signature)
        client.sendBytes(request.buildUrl(), json, "application/json", null, true, true, null)
        // Keeps the producer alive until the handler closes the scope or the collector cancels;
        // there is nothing to release.
        scope.awaitClose { }
    }
}
