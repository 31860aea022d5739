/*
 * Runs one of two completion handlers, chosen by which constructor built the task: mode 0 finishes
 * a status send during sign-in, and mode 1 records whether a message's recipient was notified.
 * Both handlers drop the result unless the session id still equals the captured username, and mode
 * 1 also requires the channel to still be current. The fields are typed Any? and cast back in run
 * according to mode, so each must hold the type its constructor accepted. Mode 0 resets status
 * timing, reports analytics, posts SignedInEvent and marks the session signed in. It then starts
 * either a storage migration or the services, and schedules profile loading.
 */
package app.session

import android.os.SystemClock
import app.account.Account
import app.analytics.AnalyticsEventBuilder
import app.analytics.AnalyticsSink
import app.analytics.UsernameHasher
import app.config.Features
import app.contacts.Contact
import app.ui.AppServices
import app.core.ProfilesCallback
import app.events.SignedInEvent
import app.messages.Message
import app.roster.ProfileRequest
import app.auth.SignInContext
import app.callbacks.CallbackRouter
import app.channel.ContactList
import app.util.CancelToken
import app.util.TimeUtils
import com.seldezo.ui.SessionAction
import com.seldezo.ui.SessionCallback

class SignInTask : Runnable {
    val session: SessionClient
    /**
     * In mode 1 this holds the Message, and in mode 0 the Account that is compared with second.
     */
    val first: Any?
    val second: Any?
    val username: String?
    val state: Any?
    val contact: Any?
    val success: Boolean
    /**
     * In mode 1 this holds the String failure reason, and in mode 0 the ProfilesCallback handed on
     * after the delay.
     */
    val reason: Any?
    val mode: Int

    constructor(session: SessionClient, first: Message?, second: ChannelSession?, username: String?, state: ContactList?, contact: Contact?, success: Boolean, reason: String?) {
        mode = 1
        this.session = session
        this.first = first
        this.second = second
        this.username = username
        this.state = state
        this.contact = contact
        this.success = success
        this.reason = reason
    }
    /**
     * The argument order differs from the mode 1 constructor: username comes second, and contact
     * and reason carry the SignInContext and the ProfilesCallback.
     */
    constructor(session: SessionClient, username: String?, first: Account?, second: Account?, state: CancelToken?, success: Boolean, contact: SignInContext?, reason: ProfilesCallback?) {
        mode = 0
        this.session = session
        this.username = username
        this.first = first
        this.second = second
        this.state = state
        this.success = success
        this.contact = contact
        this.reason = reason
    }

    override fun run() {
        val reason = this.reason
        val success = this.success
        val contact = this.contact
        val state = this.state
        val second = this.second
        val first = this.first
        when (mode) {
            0 -> {
                val session = this.session
                val logger = session.logger
                logger.info("Sent status successfully")
                val sessionId = session.sessionId()
                if (sessionId == username) {
                    val account = first as Account
                    val newAccount = second as Account
                    // If the two accounts do not match, nothing further happens, including profile
                    // loading.
                    if (account.matches(newAccount)) {
                        val cancelToken = state as CancelToken
                        val explicitStatus = session.explicitStatus
                        if (!cancelToken.isCanceled()) {
                            val online = explicitStatus.isOnline()
                            val uiRunner = session.uiRunner
                            val accounts = session.accounts
                            // When offline, the status is paused, idle and the status time are
                            // cleared, and the current account is disconnected. Profile loading
                            // below still runs.
                            if (!online) {
                                explicitStatus.setPaused(true)
                                explicitStatus.setIdle(false)
                                explicitStatus.lastStatusTime = 0L
                                session.disconnect(false, accounts.getCurrent(), false, null, null)
                            } else if (cancelToken.isCanceled()) {
                                explicitStatus.setPaused(true)
                                explicitStatus.setBackgroundMode(false)
                                explicitStatus.lastStatusTime = 0L
                                session.disconnect(false, accounts.getCurrent(), false, null, null)
                            } else {
                                explicitStatus.setPaused(true)
                                explicitStatus.setBackgroundMode(false)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                // The old timestamps are captured before being cleared, and
                                // lastOnlineCheck is set to now for the next measurement.
                                val lastStatusTime = explicitStatus.lastStatusTime
                                val lastThrottleTime = explicitStatus.lastThrottleTime
                                val lastOnlineCheck = explicitStatus.lastOnlineCheck
                                explicitStatus.lastStatusTime = 0L
                                explicitStatus.lastThrottleTime = 0L
                                explicitStatus.lastOnlineCheck = elapsedRealtime
                                // Each duration is 0 when its timestamp was unset. For example,
                                // with now 50000, lastThrottle 45000, lastOnlineCheck 40000 and
                                // lastStatus 30000, sinceThrottle is 5000, throttleDelay is 5000
                                // and sinceStatus is 20000.
                                val sinceThrottle = if (lastThrottleTime == 0L) 0L else elapsedRealtime - lastThrottleTime
                                val throttleDelay = if (lastOnlineCheck != 0L && lastThrottleTime != 0L) lastThrottleTime - lastOnlineCheck else 0L
                                val sinceStatus = if (lastStatusTime != 0L) elapsedRealtime - lastStatusTime else 0L
                                val roster = session.roster()
                                // Each capability whose setting reads false is removed from the
                                // roster before the sign-in analytics and events.
                                if (!(session.capability8Setting.value as Boolean)) {
                                    roster.removeCapability(8)
                                }
                                if (!(session.capability512Setting.value as Boolean)) {
                                    roster.removeCapability(512)
                                }
                                if (!(session.capability4096Setting.value as Boolean)) {
                                    roster.removeCapability(4096)
                                }
                                val channel = session.currentChannel
                                session.setSignInPending(false)
                                // The channel is captured before setSignInPending(false) and
                                // compared afterwards, so the refresh runs only if that call left
                                // the same non-null channel current.
                                if (channel === session.currentChannel && channel != null) {
                                    if (success) {
                                        channel.setRecipient(null)
                                    }
                                    session.refreshChannel()
                                }
                                val stats = session.signInStats()
                                val onlineStatus = explicitStatus.onlineStatus
                                val analytics = session.analyticsProvider.get() as AnalyticsSink
                                // The first-sign-in flag is passed negated, followed by the
                                // connection counters from signInStats.
                                analytics.trackSignIn(
                                    sinceThrottle, throttleDelay, !SessionClient.isFirstSignIn(), sinceStatus, onlineStatus,
                                    stats.connectAttempts, stats.connectFailures, stats.authAttempts, stats.authFailures,
                                    stats.redirects, stats.protocol, stats.port, stats.server
                                )
                                val current = accounts.getCurrent()
                                val features = Features.current
                                if (features.accountAnalyticsEnabled()) {
                                    analytics.trackAccount(current.serverType(), current.networkName(), current.certificate() != null, current.isEnterprise())
                                }
                                if (features.emergencyUpsellTestEnabled()) {
                                    val event = AnalyticsEventBuilder("emergency_upsell_test")
                                    val currentUsername = current.username
                                    val hashSettings = AppServices.customizationsProvider.get().hashSettings()
                                    val userId = UsernameHasher.hash(currentUsername, hashSettings, AppServices.cryptoProvider.get())
                                    event.putProperties("user_id", mapOf("user_id" to userId))
                                    analytics.track(event)
                                }
                                // The contact field must be a SignInContext or null here, as the
                                // mode 0 constructor guarantees.
                                session.post(SignedInEvent(newAccount, success, contact as SignInContext?))
                                session.signInInProgress = false
                                // firstRun is cleared and autoRunNoteDisplayed set only when
                                // auto-run is on, the app was not launched at boot, and firstRun
                                // was still true.
                                if (!session.isLaunchedAtBoot() && session.autoRunSetting.value as Boolean) {
                                    val config = session.config
                                    if (config.readBoolean("firstRun")) {
                                        config.putBoolean("firstRun", false)
                                        config.putBoolean("autoRunNoteDisplayed", true)
                                    }
                                }
                                session.notifySignedIn()
                                val accountListener = AccountListener(session, session.profileStoreProvider.get(), accounts)
                                // A new listener is added on every pass through this path, so
                                // repeated sign-ins add more.
                                session.signInObservers.add(accountListener)
                                session.setSignedIn(true)
                                val storage = session.storageProvider.get()
                                // Below schema version 2, any pending migration is canceled and
                                // replaced. The SessionCallback receives the token, username,
                                // account, migration and copied channels, and services are not
                                // started here in that case.
                                if (storage.database().schemaVersion() < 2) {
                                    val channels = accounts.getCurrent().settings.copyChannels()
                                    val migration = StorageMigrationTask(storage, true)
                                    val pending = session.pendingMigration
                                    pending?.cancel()
                                    session.pendingMigration = migration
                                    migration.start(uiRunner, SessionCallback(session, cancelToken, username, newAccount, migration, channels, 13))
                                } else if (!cancelToken.isCanceled()) {
                                    session.startServices()
                                    session.updateNotification("signed in")
                                    session.setOnline(true)
                                    val currentSessionId = session.sessionId()
                                    // After 10 s, CallbackRouter 21 runs with the session id current
                                    // at scheduling time.
                                    session.schedulerProvider.get().schedule(10000L, CallbackRouter(21, session, currentSessionId), "offline image support")
                                }
                                // Completion is reported even after a migration was started, as
                                // long as the token is not canceled.
                                if (!cancelToken.isCanceled()) {
                                    logger.info("Sign in complete")
                                    session.onSignInComplete()
                                }
                            }
                            // This runs for the offline and online outcomes alike, whenever the
                            // token was live at the first check.
                            logger.info("Getting profiles")
                            session.loadProfile(ProfileRequest(session.selectedContact()), null)
                            // The own profile and the contacts' (BackgroundTask mode 6, "Profiles received"): an ad-hoc create waits for the own.
                            session.postTask(app.core.BackgroundTask(session, session.sessionId(), session.contactRepository, true, 6))
                            // After 2000 ms, the reason field is passed on as the profiles
                            // callback.
                            uiRunner.postDelayed(SessionAction(18, session, reason as ProfilesCallback?), 2000)
                        } else {
                            explicitStatus.setBackgroundMode(false)
                            // A token canceled at the first check disconnects newAccount rather
                            // than the current account and skips profile loading.
                            session.disconnect(false, newAccount, false, null, null)
                        }
                    }
                }
            }
            else -> {
                val session = this.session
                val msg = first as Message?
                if (msg != null) {
                    val currentChannel = session.currentChannel
                    val channel = second as ChannelSession?
                    if (channel === currentChannel) {
                        val sessionId = session.sessionId()
                        if (username == sessionId) {
                            val msgType = msg.type
                            val id = msg.id
                            // Type 8 messages log their display id, but the plain id is still used
                            // for the history and channel updates.
                            val messageId = if (msgType == 8) msg.displayId() else id
                            val roster = state as ContactList
                            val recipient = contact as Contact?
                            val v13 = roster.getEquivalent(recipient)
                            // A missing equivalent contact, or one that is not dirty, goes to the
                            // not-found branch and is recorded with status 1.
                            if (v13 != null && v13.isDirty()) {
                                if (success) {
                                    // On success, the history and the channel both get status 3
                                    // with the same timestamp.
                                    session.logMessageStatus(msg.type, messageId, "notified", false)
                                    val time = TimeUtils.now()
                                    session.messageHistory.updateDelivery(v13, id, 3, time)
                                    channel!!.updateMessageStatus(msg, 3, time)
                                } else {
                                    session.logMessageStatus(msg.type, messageId, "failed to notify", true)
                                    val text = reason as String? ?: ""
                                    // Only the exact text "inbox full" matches, and a null reason
                                    // becomes empty and counts as an ordinary failure.
                                    val inboxFull = text == "inbox full"
                                    val explicitStatus = session.explicitStatus
                                    // A full inbox does not mark the message failed; the contact
                                    // is refreshed instead.
                                    if (!inboxFull) {
                                        val hasExplicitStatus = explicitStatus.hasExplicitStatus()
                                        session.messageHistory.markSendFailed(v13, id, hasExplicitStatus)
                                        channel!!.markFailed(msg, explicitStatus.hasExplicitStatus())
                                    } else {
                                        v13.richRefresh()
                                    }
                                    // With an explicit status, the message is added as an item
                                    // when the inbox was full or the contact is visible.
                                    if (explicitStatus.hasExplicitStatus() && (inboxFull || v13.isVisible)) {
                                        v13.addItem(msg as app.history3.MessageItem)
                                    }
                                }
                            } else {
                                session.logMessageStatus(msg.type, messageId, "failed (contact not found)", true)
                                val time = TimeUtils.now()
                                // The recipient passed here may be null, because the lookup failed
                                // or the contact was absent.
                                session.messageHistory.updateDelivery(recipient, id, 1, time)
                                channel!!.updateMessageStatus(msg, 1, time)
                            }
                        }
                    }
                }
            }
        }
    }
}
