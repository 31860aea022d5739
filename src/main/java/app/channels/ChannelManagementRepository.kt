/*
 * Builds signed requests for channel and user management and exposes each result as a Flow of
 * ApiResult. Every method except addUsersToChannels follows the same path: read the current
 * account, stop with an INVALID_DATA error if it has no keys, build a WorkApiRequestHelper for one
 * endpoint path, sign the bytes that identify the request, and send it through an HttpClient from
 * the provider. A ChannelResponseHandler is set as the client's listener. It receives this
 * repository, the flow's producer scope and an integer that differs per method, and the flow stays
 * open until that scope is closed. addUsersToChannels hands the whole exchange to
 * AddUsersToChannelsAction.
 */
package app.channels

import app.accounts.AccountManager
import app.analytics.UsernameHasher
import app.availability.ApiError
import app.availability.ApiErrorCode
import app.availability.WorkApiRequestHelper
import app.clock.IntentUtils
import app.clock.TimeSource
import app.crypto.CryptoEngine
import app.net.HttpClient
import app.ui.LogSink
import com.seldezo.ui.ServiceFactory2
import io.valnetra.d_2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.availability.ApiResult
import kotlinx.coroutines.flow.channelFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * The dependencies are public vals, so objects that receive this repository, such as the response
 * handlers and the action, can read them.
 */
class ChannelManagementRepository(
    val httpClientProvider: ServiceFactory2,
    val logger: LogSink,
    val accounts: AccountManager,
    val crypto: CryptoEngine,
    val time: TimeSource
) : ChannelManagementApi {

    override fun addUsersToChannels(userNames: List<String>, channelNames: List<String>): Flow<ApiResult> {
        // The action is built when the method is called, but execute only runs once the flow is
        // collected. Each collection calls execute again on the same action instance, passing the
        // producer scope to emit into.
        val action = AddUsersToChannelsAction(this, userNames, channelNames)
        return callbackFlow<ApiResult> { action.execute(this) }
    }

    override fun getUsersInfo(page: Int, pageSize: Int): Flow<ApiResult> {
        return callbackFlow<ApiResult> {
            // The account, its customization tag and its keys all come from the current account.
            // The keys alone decide whether any request is sent.
            val account = accounts.getCurrent()
            val customizationTag = UsernameHasher.getCustomizationTag(accounts.getCurrent().customization)
            val token = accounts.getCurrent().keys

            // Without keys nothing can be signed, so one INVALID_DATA error is emitted and the
            // channel is closed. Closing before returning lets callbackFlow finish without
            // reaching awaitClose.
            if (token == null) {
                trySend(ApiError(ApiErrorCode.INVALID_DATA))
                close(null)
                return@callbackFlow
            }

            val helper = WorkApiRequestHelper(
                "/user",
                account,
                customizationTag,
                crypto,
                token,
                false
            )
            // The timestamp is uptime in whole seconds, so 12345678 ms becomes 12345. It is part
            // of the signed query.
            val timestamp = time.uptimeMillis() / 1000
            val query = "page=$page&pageSize=$pageSize&ts=$timestamp"
            val url = helper.buildUrl() + "?" + query
            val payload = url.toByteArray()
            // The signature covers the full URL bytes, query included. The query must therefore be
            // complete and in its final order here, because any later change would make the
            // Signature header describe a different string.
            val signature = helper.signPayload(payload)

            (httpClientProvider.get() as HttpClient).apply {
                // Each method passes its own integer to the handler (5 here), together with the
                // producer scope that the handler emits results into.
                val responseHandler = ChannelResponseHandler(this@ChannelManagementRepository, this@callbackFlow, 5)
                logger.info("(ChannelManagementRepository) Getting users info using url $url")
                setCaching(true)
                setListener(responseHandler)
                setHeader("Username", account.username)
                setHeader("Signature", signature)
                sendFile(url, null, true, true, null)
            }

            // Suspends until the channel is closed or the collector cancels, so the HTTP callback
            // can still deliver results through the scope.
            awaitClose()
        }
    }

    override fun createChannel(channelName: String, userNames: List<String>): Flow<ApiResult> {
        return callbackFlow<ApiResult> {
            val account = accounts.getCurrent()
            val customizationTag = UsernameHasher.getCustomizationTag(accounts.getCurrent().customization)
            val token = accounts.getCurrent().keys

            if (token == null) {
                trySend(ApiError(ApiErrorCode.INVALID_DATA))
                close(null)
                return@callbackFlow
            }

            val helper = WorkApiRequestHelper(
                "/channel",
                account,
                customizationTag,
                crypto,
                token,
                false
            )

            // The body holds the channel name, the users as a JSON array and ts in seconds. Its
            // encoded bytes are both signed and posted.
            val usersArray = JSONArray(userNames)
            val jsonToBeSigned = JSONObject().apply {
                put("name", channelName)
                put("users", usersArray)
                put("ts", time.uptimeMillis() / 1000)
            }

            // If d_2.D returns null, the request is abandoned with INVALID_DATA, just as when the
            // keys are missing.
            val payload = d_2.D(jsonToBeSigned.toString())

            if (payload == null) {
                trySend(ApiError(ApiErrorCode.INVALID_DATA))
                close(null)
                return@callbackFlow
            }

            // Unlike the GET methods, the signed bytes here are the request body, so the URL
            // itself is not part of the signature.
            val signature = helper.signPayload(payload)

            (httpClientProvider.get() as HttpClient).apply {
                // This handler is tagged 2, the value used for channel creation.
                val responseHandler = ChannelResponseHandler(this@ChannelManagementRepository, this@callbackFlow, 2)
                logger.info("(ChannelManagementRepository) Creating channel $channelName using url ${helper.buildUrl()} and payload $jsonToBeSigned")
                setCaching(true)
                setListener(responseHandler)
                setHeader("Username", account.username)
                setHeader("Signature", signature)
                postBytes(helper.buildUrl(), payload, "application/json", null, true, true, null, false)
            }

            awaitClose()
        }
    }

    override fun checkChannelName(channelName: String): Flow<ApiResult> {
        return callbackFlow<ApiResult> {
            val account = accounts.getCurrent()
            val customizationTag = UsernameHasher.getCustomizationTag(accounts.getCurrent().customization)
            val token = accounts.getCurrent().keys

            if (token == null) {
                trySend(ApiError(ApiErrorCode.INVALID_DATA))
                close(null)
                return@callbackFlow
            }

            val helper = WorkApiRequestHelper(
                "/channel/check-name",
                account,
                customizationTag,
                crypto,
                token,
                false
            )

            // The name is encoded before it goes into the query, and the signature is taken over
            // the encoded URL, so both sides see the same string.
            val urlEncodedName = IntentUtils.encode(channelName)
            val timestamp = time.uptimeMillis() / 1000
            val query = "name=$urlEncodedName&ts=$timestamp"
            val url = helper.buildUrl() + "?$query"
            val payload = url.toByteArray()
            val signature = helper.signPayload(payload)

            (httpClientProvider.get() as HttpClient).apply {
                // Tagged 1 for the name availability check.
                val responseHandler = ChannelResponseHandler(this@ChannelManagementRepository, this@callbackFlow, 1)
                logger.info("(ChannelManagementRepository) Checking channel name availability for $channelName using url $url")
                setCaching(true)
                setListener(responseHandler)
                setHeader("Username", account.username)
                setHeader("Signature", signature)
                sendFile(url, null, true, true, null)
            }

            awaitClose()
        }
    }

    override fun getAllNetworkUsers(): Flow<ApiResult> {
        // This method uses channelFlow rather than callbackFlow. Closing before the early return
        // still ends the flow with the single error, and awaitClose below keeps it open for the
        // handler's callbacks.
        return channelFlow<ApiResult> {
            val account = accounts.getCurrent()
            val customizationTag = UsernameHasher.getCustomizationTag(accounts.getCurrent().customization)
            val token = accounts.getCurrent().keys

            if (token == null) {
                trySend(ApiError(ApiErrorCode.INVALID_DATA))
                close(null)
                return@channelFlow
            }

            val helper = WorkApiRequestHelper(
                "/usernames",
                account,
                customizationTag,
                crypto,
                token,
                false
            )
            val timestamp = "ts=${time.uptimeMillis() / 1000}"
            val url = helper.buildUrl() + "?$timestamp"
            val payload = url.toByteArray()
            val signature = helper.signPayload(payload)

            (httpClientProvider.get() as HttpClient).apply {
                // Tagged 3 for the full username listing.
                val responseHandler = ChannelResponseHandler(this@ChannelManagementRepository, this@channelFlow, 3)
                logger.info("(ChannelManagementRepository) Getting all network users using url $url")
                setCaching(true)
                setListener(responseHandler)
                setHeader("Username", account.username)
                setHeader("Signature", signature)
                sendFile(url, null, true, true, null)
            }

            awaitClose()
        }
    }

    override fun getChannelsInfo(channelNames: List<String>, page: Int, pageSize: Int): Flow<ApiResult> {
        return callbackFlow<ApiResult> {
            val account = accounts.getCurrent()
            val customizationTag = UsernameHasher.getCustomizationTag(accounts.getCurrent().customization)
            val token = accounts.getCurrent().keys

            if (token == null) {
                trySend(ApiError(ApiErrorCode.INVALID_DATA))
                close(null)
                return@callbackFlow
            }

            val helper = WorkApiRequestHelper(
                "/channel",
                account,
                customizationTag,
                crypto,
                token,
                false
            )

            // Each name is encoded and repeated under the key channels%5B%5D, which is the
            // percent-encoded form of channels[]. For example, ["x","y"] gives "?channels%5B%5D="
            // + encode("x") + "&channels%5B%5D=" + encode("y"). An empty list still yields
            // "?channels%5B%5D=", which page, pageSize and ts then follow.
            val channelsQueryParam = channelNames.joinToString(
                prefix = "?channels%5B%5D=",
                separator = "&channels%5B%5D=",
                transform = IntentUtils::encode
            )
            val timestamp = time.uptimeMillis() / 1000
            val query = "$channelsQueryParam&page=$page&pageSize=$pageSize&ts=$timestamp"
            // No "?" is added here because the joinToString prefix already starts the query.
            val url = "${helper.buildUrl()}$query"

            logger.info("(ChannelManagementRepository) Going to sign url: $url")

            val payload = url.toByteArray()
            val signature = helper.signPayload(payload)

            logger.info("(ChannelManagementRepository) Signed Hash: $signature")

            (httpClientProvider.get() as HttpClient).apply {
                // Tagged 4 for the paged channel info request.
                val responseHandler = ChannelResponseHandler(this@ChannelManagementRepository, this@callbackFlow, 4)
                logger.info("(ChannelManagementRepository) Getting channels info for $channelNames using url $url")
                setCaching(true)
                setListener(responseHandler)
                setHeader("Username", account.username)
                setHeader("Signature", signature)
                sendFile(url, null, true, true, null)
            }

            awaitClose()
        }
    }
}
