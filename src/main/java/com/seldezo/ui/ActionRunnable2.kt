/*
 * Runs one of many small deferred actions chosen by an integer kind. For each kind, target and
 * payload are cast to the types that kind expects, so a caller must pair every kind with matching
 * arguments or the cast throws ClassCastException. The two secondary constructors fix the kind for
 * channel invitations. Kind 14 accepts an array of channel infos into a chat session, and while
 * doing so builds a kind 16 instance over the accepted channels and hands it to the session's
 * subscribe call. The other kinds post work to executors, update list, audio or tunnel state,
 * finish jobs, or log sign-in and emergency results.
 */
package com.seldezo.ui

import android.app.job.JobParameters
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import app.account3.Account2
import alerts.NotifyRunnable
import alerts.SoundStoreImpl
import app.analytics.ChannelType
import app.analytics.KeyedAnalyticsSink
import app.analytics2.ChannelSubscriptionReporter
import app.analytics2.GetUserInfoResponse
import app.channel.Channel
import app.channel.ChatItem
import app.channels2.ChannelInfo
import app.contacts.Contact
import app.contacts.ContactBlocklist
import app.emergency2.EmergencyManager
import app.emergency2.EmergencySession
import app.event.ChannelJoinMessage
import app.event.ContactSetEvent
import app.event.ItemListEvent
import app.geom.DebugLog
import app.lifecycle.AppState
import app.messages.ServiceClient
import app.net.ClientSession
import app.net.Worker2
import app.net.Channel as NetChannel
import app.session.AudioRouteController
import app.session.ChatSession
import app.session.ClientActionTask
import app.session.GetUserInfoRequest
import app.session.HistoryLoader
import app.session.IncomingMessage
import app.session.OutgoingTunnel
import app.session.OutgoingVoiceMessage
import app.session.ServerRequest
import app.session.SubscribeRequest
import app.session.TaskExecutor
import app.session.TunnelMessageTask
import app.shifts2.ShiftManager
import app.text.StringHelper
import app.ui.AccountServiceConfig
import app.ui.ActivityCallbacks
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.LinkSource
import app.ui.PlaybackBridge
import app.ui.SignInMode
import app.ui.SsoSessionState
import app.ui.UiManager
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import history.HistoryLog
import java.io.File
import java.io.IOException

/**
 * All three fields are set once at construction and never changed. kind picks the branch in run,
 * and that branch decides how target and payload are read.
 */
class ActionRunnable2(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Runnable {

    /**
     * Kind 16 is built by kind 14 as the follow-up for subscribeChannels. It reports each accepted
     * channel as an invitation.
     */
    constructor(session: ChatSession, channels: ArrayList<Channel>) : this(16, session, channels)

    /**
     * Kind 14 accepts invited channels into the session. Channels the repository already holds are
     * collected separately and only reconnected.
     */
    constructor(session: ChatSession, channels: Array<ChannelInfo>) : this(14, session, channels)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 to 28 are matched explicitly, except 26: a constraint-tracking worker's future,
        // which the work library forwards itself. Any other value falls to the emergency-manager
        // branch at the end.
        when (kind) {
            // Detaches the watcher from the field. Both casts fail if this kind was built with
            // other types.
            0 -> {
                (target as EditText).removeTextChangedListener(payload as ErrorClearingTextWatcher)
            }
            // Replays a positive-button click on the handler's dialog, as if the user had tapped
            // it.
            1 -> {
                (target as DialogClickHandler).onClick(
                    (payload as ViewActionHandler).dialog,
                    DialogInterface.BUTTON_POSITIVE,
                )
            }
            2 -> {
                val activity = target as UserListActivity
                // refreshCount counts pending refreshes. It is decremented before the active
                // check, so a refresh that finishes on an inactive activity still releases its
                // count.
                activity.refreshCount--
                if (activity.isActive()) {
                    // A null payload is treated like an empty list: the list view is hidden and
                    // the empty view is shown.
                    val rows = payload as List<*>?
                    val adapter = activity.adapter
                    if (adapter != null) {
                        adapter.rows = rows
                        adapter.notifyDataSetChanged()
                    } else {
                        // An adapter is created only for the first result. Later results reuse the
                        // existing adapter and just notify it.
                        val newAdapter = RowAdapter()
                        newAdapter.rows = rows
                        activity.setListAdapter(newAdapter)
                    }
                    activity.ensureContentView()
                    // Exactly one of the list and the empty view is visible. For example, 3 rows
                    // show the list, while null or 0 rows show the empty view.
                    activity.listView.visibility = if (!rows.isNullOrEmpty()) View.VISIBLE else View.GONE
                    activity.emptyView.setVisibility(if (rows.isNullOrEmpty()) View.VISIBLE else View.GONE)
                    // The footer stays visible while other refreshes are still pending. For
                    // example, a count of 2 before this run leaves 1, so the footer stays shown.
                    activity.setFooterVisible(activity.refreshCount > 0)
                }
            }
            3 -> {
                (target as SeldezoActivityBase).showDialogWithMessage(payload as String, null, null)
            }
            4 -> {
                // File.delete reports failure by returning false, and that value is not checked.
                // The notify runnable is therefore posted whether or not the file was removed.
                val path = this.target as String
                val emergencySound = payload as SoundStoreImpl
                try {
                    File(path).delete()
                    emergencySound.uiRunner.post(NotifyRunnable(emergencySound, 1))
                } catch (e: IOException) {
                    // intentionally empty
                }
            }
            5 -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters?, false)
            }
            6 -> {
                (target as TaskExecutor).post(payload as Runnable)
            }
            7 -> {
                val incomingVoice = target as IncomingMessage
                // Nothing runs until the message is ready. Once ready, the payload always runs;
                // for a message that is not stopped the plug-ins first hear that the incoming
                // voice message starts.
                if (incomingVoice.isReady()) {
                    if (!incomingVoice.stopped) {
                        (incomingVoice.contactsProvider.get() as ServiceClient).getVoiceSettings().onAlertMessage(incomingVoice.messageInfo)
                    }
                    (payload as Runnable).run()
                }
            }
            8 -> {
                ((target as IncomingMessage).dispatchProvider.get() as PlaybackBridge)
                    .postNamed(payload as ActionRunnable2, "process audio device acquired")
            }
            9 -> {
                val audioRouteController = target as AudioRouteController
                val recording = payload as OutgoingVoiceMessage
                // The controller's lock keeps the identity check and the start together. A
                // recording that is no longer the current one is not started.
                synchronized(audioRouteController) {
                    if (recording === audioRouteController.current) {
                        recording.startRecorder()
                    }
                }
            }
            10 -> {
                val outgoingVoice = target as OutgoingVoiceMessage
                // Re-delivers the connection callback with the tunnel's current state and the
                // payload tunnel's closed flag. tunnel must be non-null, or the !! throws.
                outgoingVoice.onConnected(null, outgoingVoice.tunnel!!.state, (payload as OutgoingTunnel).isClosed, false, 0L, null)
            }
            11 -> {
                val acknowledged = (target as TunnelMessageTask).acknowledged
                val tunnel = payload as OutgoingTunnel
                // An acknowledged task starts the tunnel's clock and marks the tunnel active.
                // Otherwise startTime is reset to 0 and active is left as it was.
                if (acknowledged) {
                    tunnel.startTime = SystemClock.elapsedRealtime()
                    tunnel.active = true
                } else {
                    tunnel.startTime = 0L
                }
            }
            12 -> {
                (target as (Account2) -> Unit).invoke(payload as Account2)
            }
            13 -> {
                val chatSession6 = target as ChatSession
                // Posts a client action task first. It then signs in with the payload account as a
                // new account, building the SSO state from the current account, the
                // customizations, the settings and an account config over the same account.
                chatSession6.postTask(ClientActionTask(15, chatSession6))
                chatSession6.signInWithAccount(
                    payload as Account2,
                    null,
                    SignInMode.NEW_ACCOUNT,
                    null,
                    SsoSessionState(
                        chatSession6.accountManager.getCurrent(),
                        AppServices.customizationsProvider.get() as CustomizationProvider,
                        chatSession6.settingsProvider.get() as ShiftManager,
                        AccountServiceConfig(payload),
                    ),
                    null,
                    null,
                )
            }
            14 -> {
                val chatSession5 = target as ChatSession
                val connectionState = chatSession5.connectionState
                // Nothing is processed unless the call is paused and bluetoothState is true.
                // Otherwise the whole payload is dropped.
                if (connectionState.isCallPaused() && chatSession5.bluetoothState.value) {
                    val acceptedChannels = ArrayList<Channel>()
                    val rejectedChannels = ArrayList<ChatItem>()
                    val repo = chatSession5.getContactRepository()
                    val clientSession = (chatSession5.sessionProvider.get() as ClientSession).getServerApi()
                    for (channelInfo in payload as Array<ChannelInfo>) {
                        val name = channelInfo.name
                        // An empty password hash becomes null. Entries with an empty name are
                        // skipped and count as neither accepted nor rejected.
                        val password = StringHelper.nullIfEmpty(channelInfo.passwordHash) as String?
                        if (!StringHelper.isEmpty(name)) {
                            val existing = repo.findChannel(name)
                            if (existing == null) {
                                val session = chatSession5.accountManager.getCurrent()
                                val channel = Channel(name).apply {
                                    clientSession.refreshContact(session, this)
                                    // The channel is pinned only when the session's username
                                    // equals the channel's owner name.
                                    setPinned2(Contact.namesEqual(chatSession5.getUsername2(), ownerName))
                                    setPasswordHash(password)
                                    notifyEnabled = false
                                    // A status above 1 puts the new channel in standby; such
                                    // channels are later added as users instead of being
                                    // subscribed.
                                    if (clientSession.getStatus() > 1) {
                                        startStandby()
                                    }
                                }
                                // If add returns false, the channel is neither accepted nor
                                // reported.
                                if (repo.add(channel)) {
                                    // With status 0 or 1, the channel is subscribed through the
                                    // login server. Any result other than Success undoes the add,
                                    // blocklists the channel and skips it. ErrorDoesNotExist also
                                    // drops the pending invitation.
                                    if (clientSession.getStatus() <= 1) {
                                        val subscribeResult = chatSession5.sessionProvider.get().getChannel(session, name)
                                        if (subscribeResult != NetChannel.Success) {
                                            chatSession5.logger.error("Failed to send subscribe request to login server for $channel")
                                            repo.removeEntry(channel)
                                            if (subscribeResult == NetChannel.ErrorDoesNotExist) {
                                                chatSession5.removeIncomingInvitation(name)
                                            }
                                            (chatSession5.cloudProvider.get() as ContactBlocklist).addToBlocklist(channel)
                                            continue
                                        }
                                    } else {
                                        chatSession5.addUser(channel, null)
                                    }
                                    // Only channels that stayed in the repository reach this point
                                    // and are unblocked.
                                    acceptedChannels.add(channel)
                                    chatSession5.unblockChannel(channel.name)
                                }
                            } else {
                                rejectedChannels.add(existing)
                                if (existing.status.toInt() == 0) {
                                    chatSession5.connectChannel(name, password, false, false)
                                }
                            }
                        }
                    }
                    // Accepted channels are passed to processInvites, then subscribed with a kind
                    // 16 follow-up, and the repository is persisted. After that, one join message
                    // is sent for a single channel, or a list event for several.
                    if (acceptedChannels.isNotEmpty()) {
                        val nameList = ArrayList<String>()
                        for (channel in acceptedChannels) {
                            channel.name?.let { nameList.add(it) }
                        }
                        chatSession5.processInvites(nameList)
                        chatSession5.subscribeChannels(acceptedChannels, ActionRunnable2(chatSession5, acceptedChannels))
                        repo.persist()
                        val event = ContactSetEvent(true, true, true, connectionState.isThrottled())
                        chatSession5.dispatch(event)
                        if (acceptedChannels.size == 1) {
                            chatSession5.dispatch(ChannelJoinMessage(acceptedChannels[0]))
                        } else {
                            chatSession5.dispatch(ItemListEvent(acceptedChannels))
                        }
                        // Below status 2, accepted channels still at status 0 are connected with
                        // their stored hash, and account state is synced.
                        if (clientSession.getStatus() < 2) {
                            for (channelAccessor in acceptedChannels) {
                                if (channelAccessor.status.toInt() == 0) {
                                    val channelName = channelAccessor.name
                                    if (!StringHelper.isEmpty(channelName)) {
                                        chatSession5.connectChannel(channelName, channelAccessor.passwordHash, false, false)
                                    }
                                }
                            }
                            chatSession5.syncAccountState()
                        }
                    } else {
                        // When no channel was accepted, a debug report is filed instead.
                        DebugLog.report(145, chatSession5)
                    }
                    // A contact is selected only when exactly one channel was handled in total.
                    // For example, one new channel and no existing ones selects the new channel,
                    // while two channels of any kind select nothing.
                    if (rejectedChannels.size + acceptedChannels.size == 1) {
                        val specificContact = if (rejectedChannels.isEmpty()) acceptedChannels[0] as Contact else rejectedChannels[0] as Contact
                        chatSession5.selectContact(specificContact)
                    }
                }
            }
            15 -> {
                val success = (target as SubscribeRequest).isDone()
                val host = payload as SeldezoActivityHost2
                // Only failure is reported to the host; success does nothing here.
                if (!success) {
                    host.onError(1)
                }
            }
            16 -> {
                val chatSession4 = this.target as ChatSession
                val currentName = chatSession4.accountManager.getCurrent().networkUrl
                var i = 0
                // For each channel a new reporter is created. The same reporter instance is
                // attached as the channel's contact listener and passed to the call tracker,
                // together with the channel name and the current account URL.
                while (i < (this.payload as ArrayList<Channel>).size) {
                    val inviteChannel = this.payload[i]
                    val reporter = ChannelSubscriptionReporter(ChannelType.INVITATION, chatSession4.analyticsProvider.get() as KeyedAnalyticsSink)
                    inviteChannel.addContactListener(reporter)
                    chatSession4.callTracker.track(inviteChannel.name, currentName, 1, reporter, null, null)
                    i++
                }
            }
            17 -> {
                val chatSession3 = target as ChatSession
                val request = payload as ServerRequest
                val logger = chatSession3.logger
                // This branch only logs; the request's outcome changes no state here.
                if (!request.isFailed) {
                    logger.info("(SSO) Verified token")
                } else {
                    DebugLog.appendAndLog(StringBuilder("(SSO) Failed to verify token ("), request.errorMessage, ")", logger)
                }
            }
            18 -> {
                (target as ChatSession).updateProfilesVersion(payload as SignInMode)
            }
            19 -> {
                val chatSession2 = target as ChatSession
                val appState = payload as AppState
                chatSession2.logger.info("In $appState")
                // The sleep state is updated for every app state, before the foreground-only work
                // below.
                chatSession2.updateSleepState()
                if (appState == AppState.Foreground) {
                    // In the foreground with no active session, a session update starts only if
                    // the service reports that messaging is enabled and that it is watching.
                    if (chatSession2.activeSession2 == null && (chatSession2.appProvider.get() as ServiceClient).isMessagingEnabled() && (chatSession2.appProvider.get() as ServiceClient).isWatching()) {
                        chatSession2.updateSession(false)
                    }
                    // The pending-delay check and the cancel both happen under the backoff timer's
                    // lock. The default contact is then chosen at once instead of when the timer
                    // would fire.
                    synchronized(chatSession2.backoffTimer) {
                        if (chatSession2.hasPendingDelay()) {
                            chatSession2.logger.info("(DEFAULT) Stopping default contact reselection timer")
                            chatSession2.cancelDefaultContactTimer()
                            chatSession2.selectDefaultContact(false)
                        }
                    }
                }
            }
            20 -> {
                val chatSession = target as HistoryLoader
                val owner = chatSession.owner
                // Commits only if the payload loader is still the owner's active session. A stale
                // loader that finishes late does nothing.
                if (payload as HistoryLoader? === owner.activeSession2) {
                    owner.commitState()
                }
            }
            21 -> {
                (target as ActivityCallbacks).handleEvent(payload as LinkSource?)
            }
            22 -> {
                (target as UiManager).startMainActivityWith(payload as Intent)
            }
            23 -> {
                val getUserInfoRequest = target as GetUserInfoRequest
                val changeNumberVerificationState = payload as GetUserInfoResponse
                // The response is filled and its callback invoked only when the request has
                // loaded. Otherwise this branch never calls the callback.
                if (getUserInfoRequest.loaded) {
                    changeNumberVerificationState.verifiedPhone = getUserInfoRequest.phoneVerified
                    changeNumberVerificationState.verifiedEmail = getUserInfoRequest.emailVerified
                    changeNumberVerificationState.callback.invoke(changeNumberVerificationState)
                }
            }
            24 -> {
                // The policy's listener is internal to the fragment library, which hands the
                // violation to the listener of the fragment's policy.
                FragmentStrictMode.onPolicyViolation(payload as Violation)
            }
            25 -> {
                // A policy with the death penalty: the violation is logged and thrown.
                val violation = payload as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (target as String), violation)
                throw violation
            }
            27 -> {
                val name = target as String
                val buttonText = payload as String
                // Records the name and button text with an empty float array.
                HistoryLog.record(name, buttonText, FloatArray(0))
            }
            28 -> {
                val worker = target as Worker2
                val emergencySession = payload as EmergencySession
                // On success the session is finished under its lock. On failure the error is
                // logged and sendRequest is called again.
                if (worker.isDone()) {
                    AppServices.logger.info("(EMERGENCY) Sent $emergencySession command")
                    synchronized(emergencySession.lock) {
                        emergencySession.finish(true)
                    }
                } else {
                    AppServices.logger.error("(EMERGENCY) Failed to send $emergencySession command")
                    emergencySession.sendRequest()
                }
            }
            else -> {
                val emergencyManager = target as EmergencyManager
                val tasks = emergencyManager.taskQueue
                // "emergency start": a signal left from an earlier countdown is dropped before the
                // countdown's one-shot and repeating tasks are scheduled.
                tasks.clear()
                EmergencyManager.startCountdownTasks(emergencyManager)
            }
        }
    }
}
