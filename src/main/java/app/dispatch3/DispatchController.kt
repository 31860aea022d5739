/*
 * Sends dispatch call requests to the server and attaches a follow-up to each request. Every
 * public method wraps a task object in a ServerRequest over the ClientSession taken from
 * networkEnvironmentProvider, logs the action, and calls send with null as its first argument.
 * startCall and updateUser need an active account to build SessionOptions and return silently
 * without one, while endDispatchCall and leaveDispatch never consult the account. The DispatchTask
 * kind chosen here decides whether CallHistoryRecorder is told a call ended before the task runner
 * updates the channel.
 */
package app.dispatch3

import app.account3.AccountSupplier
import app.bus.CodeEventSource
import app.session5.HistoryIndex
import app.calls.ChannelLookup
import app.calls2.CallChannel
import app.calls2.CallEventListener
import app.calls2.Call
import app.calls2.DispatchCallApi
import app.compose.Formatter2
import app.core.SessionStateHolder
import app.di.DelegateProvider
import app.messaging.MessageFactory
import app.net.ClientSession
import app.session.BackgroundAction
import app.session.ServerRequest
import app.session5.EndCallEvent
import app.session5.SessionOptions
import app.session5.UserRequest
import app.ui.AppServices
import app.ui.ChatEventListener
import app.ui.LogSink
import app.ui.PlaybackBridge
import provider.Provider2
import callback.Callback1

/**
 * The five parameters without val become the fields declared below through the init block; history
 * and taskRunner are read by DispatchTask.run.
 */
class DispatchController(networkEnvironmentProvider: Provider2<*>, storage: MessageFactory, dispatch: DelegateProvider, logger: LogSink, val history: CallHistoryRecorder, alerter: Provider2<*>, val powerManager: PlaybackBridge, val taskRunner: Formatter2, val activeAccount: AccountSupplier, val analyticsFactory: ChannelLookup, val pttBus: CodeEventSource) : DispatchCallApi {
    val dispatch: DelegateProvider
    val logger: LogSink
    val networkEnvironmentProvider: Provider2<*>
    val alerter: Provider2<*>
    val storage: MessageFactory

    override fun startCall(channel: CallChannel, call: Call, onComplete: Callback1) {
        // Without an active account nothing is sent and onComplete is never passed on, so the
        // caller gets no callback from this path.
        val account = this.activeAccount()
                ?: return
        val options = SessionOptions(this.storage, this.logger, account)
        val task = SessionStateHolder(channel, options, call.getId(), onComplete)
        // The provider's result must be a ClientSession, or the cast throws before any request is
        // built.
        val connection = this.networkEnvironmentProvider.get() as ClientSession
        val request = ServerRequest(task, connection)
        AppServices.logger.info("(DISPATCH) Performing network call to accept dispatch call ${call.getId()} for $channel")
        // Kind 2 falls to DispatchTask's default branch, which only updates the channel through
        // the task runner.
        request.send(null, DispatchTask(this, channel, 2))
    }

    override fun updateUser(channel: CallChannel, user: String?, displayName: String?, onComplete: Callback1) {
        // A null user is rejected before the account check, but an empty string is still sent.
        if (user == null) {
            return
        }
        val account = this.activeAccount()
                ?: return
        val options = SessionOptions(this.storage, this.logger, account)
        val task = UserRequest(channel, options, user, onComplete)
        val connection = this.networkEnvironmentProvider.get() as ClientSession
        val request = ServerRequest(task, connection)
        AppServices.logger.info("(DISPATCH) Performing network call to initiate dispatch call to $user in $channel")
        // This constructor sets kind 1, so the follow-up records the channel's first call as ended
        // before the update.
        request.send(null, DispatchTask(channel, this))
    }

    override fun endDispatchCall(channel: CallChannel, call: Call, reason: String?) {
        // The listener and the background runner are fetched here, when the task is built, not
        // when the request completes.
        val task = EndCallEvent(channel, call.getId(), this.alerter.get() as ChatEventListener, this.powerManager.getBackgroundRunner(), reason)
        val connection = this.networkEnvironmentProvider.get() as ClientSession
        val request = ServerRequest(task, connection)
        AppServices.logger.info("(DISPATCH) Performing network call to end dispatch call ${call.getId()} for $channel")
        // Unlike the other methods, this follow-up is a BackgroundAction that also receives the
        // call.
        request.send(null, BackgroundAction(channel, this, 6, call))
    }

    override fun leaveDispatch(channel: CallChannel) {
        val eventListener = this.dispatch.get() as CallEventListener
        val task = HistoryIndex(channel, eventListener)
        val connection = this.networkEnvironmentProvider.get() as ClientSession
        val request = ServerRequest(task, connection)
        AppServices.logger.info("(DISPATCH) Performing network call to load dispatch calls for $channel")
        // Kind 0 only refreshes the channel through the task runner.
        request.send(null, DispatchTask(this, channel, 0))
    }

    init {
        this.networkEnvironmentProvider = networkEnvironmentProvider
        this.storage = storage
        this.dispatch = dispatch
        this.logger = logger
        this.alerter = alerter
    }
}
