/*
 * Handles HTTP responses for several request kinds, with the kind number given at construction
 * selecting the branch. For each kind, state and target are cast to that request's owner and to
 * the receiver of its outcome. onSuccess parses the response JSON and pushes a result into the
 * target: an activity, billing state, flow collector, shared flow, send channel or lambda.
 * onFailure sends the matching failure result. Channel kinds send exactly one result and then
 * close, and kind 7's success path falls back to onFailure when no key is found.
 */
package com.seldezo.ui

import app.audio.DispatchLambda
import app.callbacks.Callback
import app.deeplink.DeepLinkHandler
import app.deeplink.SharedLinkFalseCoroutine
import app.deeplink.SharedLinkTrueCoroutine
import app.iap.IapNetworkManager
import app.iap.IapSupportRepository
import app.iap2.BillingManager
import app.iap2.LoginState
import app.iap3.ClientFailure
import app.iap3.RateLimited
import app.iap3.ServerFailure
import app.iap3.SupportFormEmpty
import app.iap3.SupportFormResult
import app.iap3.SupportFormSuccess
import app.log.AppUtils
import app.net.HttpClient
import app.network.NetworkUsersAmountLoader
import app.network.NullCountEmitter
import app.network.ValueCountEmitter
import app.photo.ImageUtils
import app.session.SubmitFeedbackTask
import app.subscription.IapNetworkInfo
import app.subscription.NetworkInfoError
import app.subscription.NetworkInfoNone
import app.subscription.Success
import app.invite2.InviteLinkResult
import app.subscription.ContactEntry
import app.ui.AppServices
import invite.EmitCompletedState
import invite.EmitIdleState
import invite.EmitNetworkInviteLink
import invite.EmitPendingState
import invite.EmitResumeState
import invite.EmitServerResponse
import invite.InviteLinkFetcher
import io.valnetra.d_2
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Response callback shared by several requests; [kind] selects which request the response belongs to.
 */
class JsonResponseHandler(
    private val kind: Int,
    private val state: Any,
    private val target: Any
) : Callback()  {

    /**
     * QR scan lookup: kind 0 with the client as state and the capture activity as target.
     */
    constructor(activity: QRCodeCaptureActivity, client: HttpClient) : this(0, client, activity)

    override fun onSuccess(
        client: HttpClient?,
        bytes: Array<ByteArray>?
    ) {
        // Each branch casts state and target to the types its kind expects, so a constructor call
        // that pairs a kind with the wrong objects fails with ClassCastException.
        when (kind) {
            0 -> {
                val activity = target as QRCodeCaptureActivity
                (state as HttpClient).setListener(null)
                // Only the channel of the first array element is used; an empty array, a missing
                // channel or a parse error all fall through to the unknown-QR status.
                try {
                    val json = JSONArray(d_2.j(bytes))
                    if (json.length() > 0) {
                        val channel = json.getJSONObject(0).getString("channel")
                        AppUtils.logInfo("(SCAN) Channel name $channel")
                        // The result is posted to the activity's main handler, and the return
                        // skips the failure status below.
                        activity.mainHandler.post(QRCodeResultRunnable(activity, channel, 2))
                        return
                    }
                } catch (ignored: Exception) {
                }
                activity.showStatus(AppServices.languageManager.getString("qr_capture_unknown_qr_code"))
            }
            1 -> {
                val json = d_2.j(bytes)?.let { str ->
                    JSONObject(str)
                }
                // A users value that is missing or not an integer leaves count null; for example
                // "users":"12" gives 12, while "users":"12a" or a null body text gives null.
                var count: Int? = null
                if (json != null) {
                    json.optString("users", "").toIntOrNull()?.let {
                        count = it
                    }
                }
                target as FlowCollector<Int?>
                (state as NetworkUsersAmountLoader).scopeLazy.value.launch {
                    ValueCountEmitter(target, count)
                }
            }
            2 -> {
                target as BillingManager
                (state as HttpClient).setListener(null)
                try {
                    val str = d_2.j(bytes)
                    val json = JSONArray(str)
                    // Any element means logged in and an empty array means logged out; for example
                    // [] yields LOGGED_OUT, while content that does not parse yields
                    // NETWORK_ERROR.
                    val loginState = if (json.length() > 0) LoginState.LOGGED_IN else LoginState.LOGGED_OUT
                    target.billingState.value = loginState
                } catch (ignored: Throwable) {
                    target.billingState.value = LoginState.NETWORK_ERROR
                }
            }
            3 -> {
                // state is the report's destination string; on success the task's logFile runnable
                // runs, and on failure its extraAttachment runnable runs.
                AppServices.logger.info("Report sent to ${state as String}")
                (target as SubmitFeedbackTask).logFile?.run()
            }
            4 -> {
                val json = d_2.j(bytes)?.let { str ->
                    JSONObject(str)
                }

                target as MutableSharedFlow<InviteLinkResult>
                state as InviteLinkFetcher
                // Only the presence of network_invite_link selects EmitNetworkInviteLink; a null
                // body text or any other object emits the idle state.
                if (json != null && json.has("network_invite_link")) {
                    state.scope.launch {
                        EmitNetworkInviteLink(target, json)()
                    }
                } else {
                    state.scope.launch {
                        EmitIdleState(target)()
                    }
                }
            }
            5 -> {
                state as IapSupportRepository
                state.logger.info("(IapSupportRepository) Ticket created")
                val str = d_2.j(bytes).orEmpty()
                // An empty body yields SupportFormEmpty; otherwise status, throttled and email map
                // to caseId, isThrottled and supportEmail, and missing keys take the opt defaults.
                val result: SupportFormResult = if (str.isEmpty()) {
                    SupportFormEmpty
                } else {
                    val json = JSONObject(str)
                    SupportFormSuccess(
                        caseId = json.optString("status"),
                        isThrottled = json.optBoolean("throttled"),
                        supportEmail = json.optString("email")
                    )
                }
                target as SendChannel<SupportFormResult>
                // The result is sent before the channel is closed, and kinds 5 and 6 keep that
                // order in both callbacks.
                target.trySend(result)
                target.close(null)
            }
            6 -> {
                val str = d_2.j(bytes)
                val json = str?.let { JSONObject(it) }
                state as IapNetworkManager
                target as SendChannel<ContactEntry>
                // Missing keys fall back to false, 0 or "", so any parsed object yields Success;
                // only a null body text yields NetworkInfoNone.
                val result = if (json != null) {
                    val info = IapNetworkInfo(
                        enabled = json.optBoolean("enabled", false),
                        maxUsers = json.optInt("maxUsers", 0),
                        canAddUsers = json.optBoolean("canAddUsers", false),
                        packageType = json.optString("packageType", ""),
                        iapProductId = json.optString("iapProductId", ""),
                        iapCancelTs = json.optString("iapCancelTs", "")
                    )
                    state.logger.info("(IapNetworkManagement) IAP network info: $info")
                    Success(info)
                } else {
                    state.logger.info("(IapNetworkManagement) Error getting IAP network info: empty response")
                    NetworkInfoNone
                }
                // trySend does not suspend, and the channel closes right after its single result.
                target.trySend(result)
                target.close(null)
            }
            7 -> {
                (state as HttpClient).setListener(null)
                try {
                    val json = JSONArray(d_2.j(bytes))
                    // The key is the first element's key field; a null or empty key, or a parse
                    // error, falls through to the failure call below.
                    val authKey = json.optJSONObject(0)?.optString("key")
                    if (authKey != null && authKey.isNotEmpty()) {
                        (target as DispatchLambda).invoke(authKey)
                        return
                    }
                } catch (ignored: Throwable) {
                }
                // Reuses the kind 7 failure branch, so the lambda receives null just as it does on
                // an HTTP failure.
                onFailure(client, 0, "", null)
            }
            8 -> {
                state as DeepLinkHandler
                try {
                    // A channel connection opens only for a non-empty channel in the first
                    // element, but SharedLinkTrueCoroutine is launched on every success, parse
                    // errors included.
                    val json = JSONArray(d_2.j(bytes))
                    if (json.length() > 0) {
                        val channel = json.getJSONObject(0).getString("channel")
                        if (!ImageUtils.isEmpty(channel)) {
                            state.logger.info("Processing channel connection: $channel")
                            state.uiManager.get().openChannelConnection(channel)
                        }
                    }
                } catch (ignored: Throwable) {
                }
                target as FlowCollector<Boolean>
                state.scope.launch {
                    SharedLinkTrueCoroutine(target, state)
                }
            }
            else -> {
                (state as HttpClient).setListener(null)
                (target as DeepLinkHandler).powerManager.get().logError("channel sid callback")
            }
        }
    }

    override fun onFailure(
        client: HttpClient?,
        responseCode: Int,
        responseMessage: String?,
        bytes: Array<ByteArray>?
    ) {
        when (kind) {
            0 -> {
                target as QRCodeCaptureActivity
                // A network failure shows the same unknown-QR message as an unrecognized code.
                target.showStatus(AppServices.languageManager.getString("qr_capture_unknown_qr_code"))
            }
            1 -> {
                target as FlowCollector<Int?>
                state as NetworkUsersAmountLoader
                // Emits null, the same value the success path gives when no count parses.
                state.scopeLazy.value.launch { NullCountEmitter(target) }
                state.logger.error("(IAP) Failed to retrieve network user count: $responseCode")
            }
            2 -> {
                target as BillingManager
                // Any HTTP failure maps to NETWORK_ERROR, the same state a success body that fails
                // to parse gives.
                target.billingState.value = LoginState.NETWORK_ERROR
            }
            3 -> {
                AppServices.logger.info("Report not sent to ${state as String} ($responseCode; $responseMessage)")
                (target as SubmitFeedbackTask).extraAttachment?.run()
            }
            4 -> {
                target as MutableSharedFlow<InviteLinkResult>
                state as InviteLinkFetcher
                // The outcome follows the error body. No bytes give the resume state, text that is
                // not a JSON object gives pending, and an object without code gives completed. An
                // object with code emits the server response and logs its error field.
                if (bytes == null || bytes.isEmpty()) {
                    state.scope.launch {
                        EmitResumeState(target)()
                    }
                } else {
                    bytes.let { array ->
                        val str = d_2.j(array)
                        val json = str?.let { try { JSONObject(it) } catch (ignored: Exception) { null } }
                        if (json == null) {
                            state.scope.launch {
                                EmitPendingState(target)()
                            }
                        } else if (!json.has("code")) {
                            state.scope.launch {
                                EmitCompletedState(target)()
                            }
                        } else {
                            val code = json.getInt("code")
                            state.scope.launch {
                                EmitServerResponse(target, code, json)()
                            }
                            state.logger.info(
                                "(INVITELINK)"
                                        + " Unable to retrieve invite link: " + json.optString("error", "")
                            )
                        }
                    }
                }
            }
            5 -> {
                state as IapSupportRepository
                state.logger.error("(IapSupportRepository) Error submitting ticket: $responseCode, $responseMessage")
                // Only 401 and 429 stay distinct; any other code, 404 for example, is reported as
                // ServerFailure(500).
                val failure = when (responseCode) {
                    401 -> ClientFailure(401)
                    429 -> RateLimited()
                    else -> ServerFailure(500)
                }
                target as SendChannel<SupportFormResult>
                target.trySend(failure)
                target.close(null)
            }
            6 -> {
                state as IapNetworkManager
                state.logger.info("(IapNetworkManagement) Error getting IAP network info: $responseCode $responseMessage")
                target as SendChannel<ContactEntry>
                // A 400 means no network info rather than an error; for example 503 gives
                // NetworkInfoError.
                val result = if (responseCode == 400) NetworkInfoNone else NetworkInfoError
                target.trySend(result)
                target.close(null)
            }
            // The lambda receives null to signal that no key was obtained.
            7 -> {
                (state as HttpClient).setListener(null)
                (target as DispatchLambda).invoke(null)
            }
            // Failure launches SharedLinkFalseCoroutine without opening any channel connection.
            8 -> {
                state as DeepLinkHandler
                target as FlowCollector<Boolean>
                state.scope.launch {
                    SharedLinkFalseCoroutine(target, state)
                }
            }
            else -> {
                (state as HttpClient).setListener(null)
                (target as DeepLinkHandler).powerManager.get().logError("channel sid callback")
            }
        }
    }
}
