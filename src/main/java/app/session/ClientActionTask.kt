/*
 * Runs one client maintenance step, chosen by an integer code, as a Runnable. The code picks one
 * branch of a single when. Most branches hand off to one ChatClient method. Others clear caches,
 * switch features on or off from boolean settings, detach the active session or report values to
 * Crashlytics. All state read or changed lives on the shared client, so the task holds nothing but
 * its code and client. Codes outside 0 to 28 fall to the final branch.
 */
package app.session

import app.channel.ChatItem
import app.clock.Clock
import app.core3.ParseUtils
import app.event.ContactSetEvent
import app.event.Event
import app.net.ClientSession
import app.photo.ImageUtils
import app.ui.AppServices
import app.ui.PlaybackBridge
import app.ui.SignInManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ClientActionTask(val action: Int, val client: ChatClient) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                client.logger.info("Reset profile cache")

                // The call tracker is pointed at the profiles subdirectory before the file cache
                // is cleared. Each contact's profile is then reset, and a ContactSetEvent is
                // dispatched last, carrying the throttled flag from the connection state.
                client.callTracker.setCachePath(AppServices.paths.getSubDirectory("profiles"))
                client.fileCache.clear()
                val contactRepository = client.contactRepository
                // The items list's monitor is held for the whole loop, so code that also locks it
                // cannot add or remove entries mid-iteration. Each entry is cast to ChatItem
                // without a check.
                synchronized(contactRepository.items) {
                    for (i in 0 until contactRepository.items.size) {
                        (contactRepository.items[i] as ChatItem).resetProfile()
                    }
                }

                client.dispatch(ContactSetEvent(true, true, true, client.connectionState.isThrottled))
            }
            1 -> {
                // takeIf turns a false workflow check into null. The default contact is read only
                // while the sign-in workflow runs; otherwise null is passed to the call manager.
                val defaultRecipient = (client.callProvider.get() as SignInManager).isWorkflowRunning().takeIf { it }
                    ?.let { client.defaultContactTracker.defaultContact }
                client.callManager.setDefaultContact(defaultRecipient)
            }
            2 -> client.refreshToken()
            3 -> {
                client.sessionInfo.update()
                if (!client.connectionState.isIdle()) {
                    // Bit 0 of retryCount2 decides the outcome. If it is clear, the client relogs
                    // in now; if it is set, only bit 2 (value 4) is added, e.g. 1 becomes 5 and 5
                    // stays 5. Nothing happens while the connection is idle.
                    if ((client.retryCount2 and 1) == 0) {
                        client.reloginIfRequired()
                    } else {
                        client.retryCount2 = client.retryCount2 or 4
                    }
                }
            }
            4 -> client.reconnect()
            5 -> {
                if (!client.isServerConnected() && (client.contactsEnabledFlag.value as Boolean)) {
                    val accountSettings = client.accountManager.getCurrent().settings
                    // The check needs no server connection and the contacts flag on. It runs once
                    // 86400000 has passed on Clock.now since the stored time, e.g. a stored 1000
                    // is due when now reaches 86401000, and an unset time of 0 is due at once.
                    if (accountSettings.getLong("addressBookCheckTime", 0L) + 86400000L <= Clock.now()) {
                        val sessionId = client.sessionId
                        // The new check time is saved before the task is posted, so a later run in
                        // the same window skips even if the posted task has not finished.
                        accountSettings.setLong("addressBookCheckTime", Clock.now())
                        val addressBook = ImageUtils.splitLines(accountSettings.getString("addressBookKnownNames", ""))
                        client.logger.info("Looking for friends from the address book")
                        (client.taskQueueProvider.get() as PlaybackBridge)
                            .postNamed(RecipientUpdateTask(client, sessionId, addressBook, 0), "check address book contacts")
                    }
                }
            }
            6 -> client.initialize()
            7 -> client.requestRefresh()
            8 -> {
                val state = client.connectionState
                client.setSilentMode(state.callActive, state.foregroundVisible, false, false)
            }
            9 -> {
                val session = client.sessionProvider.get() as ClientSession
                session.config.checkNetwork()

                val state = client.connectionState
                // checkNetwork always runs. Settings are sent only when a call is active or the
                // foreground is visible, and never while idle, as a request with one SendItem
                // built without arguments.
                if ((state.isCallActive() || state.isForegroundVisible()) && !state.isIdle()) {
                    AppServices.logger.info("Sending network settings")
                    val request = StatusRequest(session, 0)
                    request.requests.add(SendItem())
                    request.start(null, null)
                }
            }
            10 -> {
                client.accountStore.refresh()
                val enabled = client.ackEnabled.value as Boolean

                // When ackEnabled is false, flag 8 is cleared before the session is told. The
                // session update is skipped when there is no active session, and account data is
                // refreshed either way.
                if (!enabled) {
                    client.contactRepository.clearFlag(8)
                }

                client.activeSession2?.setSyncEnabled(enabled)
                client.refreshAccountData(false)
            }
            11 -> {
                val enabled = client.backoffTimer2.value as Boolean

                // Same pattern as code 10, using backoffTimer2 and flag 4096, except the account
                // store is not refreshed first.
                if (!enabled) {
                    client.contactRepository.clearFlag(4096)
                }

                client.activeSession2?.setEnabled(enabled)
                client.refreshAccountData(false)
            }
            12 -> client.flushPending()
            13 -> {
                val contactRepository = client.contactRepository
                if (client.callTracker.isEnabled()) {
                    contactRepository.forEachContact(ChatEventHandler(0, client))
                }
                client.dispatch(ContactSetEvent(true, true, false, client.connectionState.isThrottled))
            }
            14 -> {
                val enabled = client.audioState.value as Boolean

                // Turning audioState off clears flag 512 and empties the account store. Unlike
                // codes 10 and 11, account data is not refreshed afterwards.
                if (!enabled) {
                    client.contactRepository.clearFlag(512)
                    client.accountStore.clear()
                }

                client.activeSession2?.setNotifications(enabled)
            }
            15 -> client.clearReconnectState()
            16 -> client.updateCaches(true)
            17 -> client.updateSession(false)
            18 -> client.tryAutoLogin()
            19 -> client.updateSession(false)
            20 -> {
                client.dispatch(Event(41))
                client.updateSession(false)
            }
            21 -> {
                client.callManager.setEnabled(false)
                // The session is read and detached under the client's monitor, so no other locker
                // sees a half-done swap. stop() runs only after the lock is released.
                val session = synchronized(client) {
                    val session = client.activeSession2
                    client.setSession(null)
                    session
                }
                session?.stop()
            }
            22 -> {
                client.mainDispatcher.close()
                client.ioDispatcher.close()
            }
            23 -> client.applyNetworkSettings()
            24 -> {
                if (client.connectionState.isCallPaused) {
                    client.startSync(false)
                }
            }
            25 -> {
                val state = client.connectionState
                // The status update and the preferences connect both run only while a call is
                // active. Connect receives the contact store's position and text, the current user
                // id and the callback executor.
                if (state.isCallActive()) {
                    client.updateContactStatus(
                        state.callActive,
                        state.foregroundVisible,
                        state.screenLocked,
                        client.contactStore,
                        null
                    )

                    val session = client.sessionProvider.get() as ClientSession
                    session.preferences.connect(
                        client.contactStore.position,
                        client.contactStore.text,
                        client.currentUserId,
                        client.callbackExecutor,
                        null, null, null
                    )
                }
            }
            26 -> (client.sessionProvider.get() as ClientSession).config.pause()
            27 -> {
                val state = client.connectionState
                state.isPaused = false
                state.isBackgroundMode = false
                state.isIdle = false
                client.isReconnecting = false

                val sessionProvider = client.sessionProvider
                (sessionProvider.get() as ClientSession).getServerApi().setListener(EventForwarder(client))

                val sessionId = (sessionProvider.get() as ClientSession).sessionId
                // Each Crashlytics key is set only when reporting is enabled, and a null value is
                // sent as an empty string rather than skipped.
                if (ParseUtils.crashlyticsEnabled) {
                    FirebaseCrashlytics.getInstance().setCustomKey("ZDID", sessionId ?: "")
                }

                val currentUserId = client.currentUserId
                if (ParseUtils.crashlyticsEnabled) {
                    FirebaseCrashlytics.getInstance().setCustomKey("Language", currentUserId ?: "")
                }

                client.reportConfigToCrashlytics()
            }
            28 -> client.syncAccountState()
            else -> {
                // Any code not listed above sets silent mode from callActive alone and passes
                // false for foreground visibility, unlike code 8.
                val state = client.connectionState
                client.setSilentMode(state.callActive, false, false, false)
            }
        }
    }
}
