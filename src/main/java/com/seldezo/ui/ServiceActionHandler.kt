/*
 * Reacts to app events on behalf of a service object (Svc). With type 0 the argument is a
 * visibility flag, and going hidden reapplies the current account's profile. With any other type
 * the argument is a ServiceEvent, dispatched by its numeric type to calls that refresh the
 * service's notification, status, state, contacts, audio, history and other pieces. Most branches
 * combine updateServiceNotification, updateStatus and updateState in a fixed order. Notification
 * updates for state changes are throttled through the service's lastNotificationUpdate and
 * notificationTimerId fields. Event types without a branch are ignored, and every service event is
 * dropped while the client value read at the start of dispatch is null.
 */
package com.seldezo.ui

import android.content.Intent
import android.os.Build
import android.os.SystemClock
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.account3.AccountSupplier
import app.analytics2.SessionVerificationExperiments
import app.cache.SessionCaches
import app.audio.SwitchLambda2
import app.chat.AccountError
import app.chat.ContactMessage
import app.chat.ContactMessageItem
import app.chat.ContactsSelection
import app.chat.EmergencyEvent
import app.chat.MessageHolder
import app.chat.NoticeType
import app.chat.PinnedMessage
import app.chat.ServiceEvent
import app.chat.getType
import app.chat.StateChangeEvent
import app.clock.Clock
import app.contacts.ChannelNavigator
import app.core.SessionState
import app.errors.CallError
import app.event.AccountFlagEvent
import app.event.ContextMessage
import app.event.DisconnectEvent
import app.event.SignOutEvent
import app.event.TextItemEvent
import app.event.TimestampEvent
import app.geom.DebugLog
import app.net.ClientSession
import app.net.getConfig
import app.session.GetUserInfoRequest
import app.ui.AppServices
import app.ui.CallController
import app.ui.ContactNameFormatter
import app.ui.FlagOptions
import app.ui.PermissionsManager
import app.ui.PowerController
import app.ui.SignInManager
import app.voice.AppVoiceController
import com.seldezo.R
import com.seldezo.sdk.PermissionsActivity

/**
 * Type 0 handles a visibility change; any other type handles a service event for [service].
 */
class ServiceActionHandler(
    val type: Int,
    val service: Svc
) : (Any?) -> Unit {

    /**
     * The argument's runtime type must match the handler's type: a Boolean for 0, a ServiceEvent
     * otherwise. Branches also cast it to narrower event classes, and any mismatch throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // Only a change to hidden acts; becoming visible does nothing.
                val visible = p1 as Boolean
                if (!visible) {
                    // Applies whatever account the supplier gives at this moment, which may be
                    // null.
                    service.applyProfile((service.accountSupplierProvider.get() as AccountSupplier).invoke())
                }
            }
            else -> {
                val action = p1 as ServiceEvent
                // No service event is handled while this client is absent, including the sign-out
                // and error cleanup below.
                val client = kotlin.reflect.d0_2.h ?: return
                when (action.getType()) {
                    // These three types only need the basic refresh trio of notification, status
                    // and state.
                    0, 21, 72 -> {
                        service.updateServiceNotification()
                        service.updateStatus()
                        service.updateState()
                        return
                    }
                    1 -> {
                        // Type 1 reloads everything for the current account. A missing or disabled
                        // account first makes the service inactive.
                        val account = (service.accountSupplierProvider.get() as AccountSupplier).invoke()
                        if (account == null || !account.isEnabled) {
                            service.setActive(false)
                        }
                        // The contact cache is cleared before the refreshes, so none of them read
                        // cached entries left over from the previous account.
                        service.contactCache.clear()
                        service.updateServiceNotification()
                        service.refreshAccount()
                        service.updateStatus()
                        service.updateState()
                        service.refreshContacts()
                        service.refreshChannels()
                        service.updateAudio()
                        service.refreshHistory()
                        // Auto-connect runs last, after every refresh, and only for a non-null
                        // account that passes shouldStart.
                        if (account != null && service.autoConnect.shouldStart(account)) {
                            service.autoConnect.start(account)
                        }
                        return
                    }
                    2 -> {
                        // An account event that carries no error (an adhoc change) has code 0.
                        val code = (action as? AccountError)?.errorCode ?: 0
                        // For these six error codes the client drops always-show-contacts and runs
                        // with no account and DISABLED flags. Code 0 and every other code only
                        // trigger the refresh trio.
                        if ((code == 2) || (code == 1) || (code == 32) || (code == 33) || (code == 42) || (code == 50)) {
                            client.resetAlwaysShowContacts(false)
                            client.executeWithAccount(null, FlagOptions.DISABLED)
                        }
                        service.updateServiceNotification()
                        service.updateStatus()
                        service.updateState()
                        return
                    }
                    6 -> {
                        // Type 6 syncs the contact cache before history and selection are
                        // refreshed from it.
                        service.contactCache.sync()
                        service.refreshHistory()
                        service.refreshSelection()
                        return
                    }
                    7 -> {
                        // The event doubles as a contact set: addContact returning true is used as
                        // the membership test here and below.
                        val items = (action as ContactsSelection)
                        service.contactCache.sync()
                        val onlineState = client.onlineState
                        // Cached widgets are reworked only when the client is neither idle nor
                        // interactive; in those two states the cache is just synced.
                        if (!onlineState.isIdle() && !onlineState.isInteractive()) {
                            val cache = service.contactCache
                            // A hidden change refreshes only the affected widgets, whereas a
                            // visible one clears the whole cache.
                            if (!items.isVisible) {
                                // Refreshes cached entries whose contact is in the event
                                for (entry in cache.widgetStates.values) {
                                    val contact = entry.contact ?: continue
                                    if (!items.addContact(contact)) {
                                        continue
                                    }
                                    val account = entry.activeAccountProvider.invoke()
                                    // Each affected entry is looked up again by id in the account
                                    // the entry itself reports. It becomes null when that account
                                    // is null.
                                    entry.contact = if (account == null) null else account.getContacts().findContactById(entry.contact?.getId())
                                    cache.updateWidget(entry)
                                }
                            } else {
                                cache.clear()
                            }
                        }
                        val selection = AppServices.contactSelectorProvider.get() as ChannelNavigator
                        val sel = selection.getSelection().getContact()
                        // If the currently selected contact is in the event, the selected-contact
                        // path runs. Otherwise only the notification is refreshed.
                        if (items.addContact(sel)) {
                            service.updateSelectedContact()
                        } else {
                            service.updateServiceNotification()
                        }
                        if (items.isVisible) {
                            // Only visible changes refresh the selection, matching the full cache
                            // clear above.
                            service.refreshSelection()
                        }
                        return
                    }
                    22 -> {
                        service.updateServiceNotification()
                        service.updateStatus()
                        // Type 22 is a sign-out. A silent one skips onSignedOut but still resets
                        // the session and clears every cache.
                        val event = (action as SignOutEvent)
                        if (!event.silent) {
                            service.onSignedOut(event.account.id)
                        }
                        // The session state is reset before the contact cache is cleared and state
                        // is recomputed, so updateState sees the reset session.
                        SessionState.reset()
                        service.contactCache.clear()
                        service.updateState()
                        service.setOnline(false)
                        // Both session-level caches are cleared last, after the service is marked
                        // offline.
                        SessionCaches.secondary.clear()
                        SessionCaches.primary.clear()
                        return
                    }
                    23 -> {
                        service.updateServiceNotification()
                        service.updateStatus()
                        // Type 23, a disconnect, always reports the sign-out for the account.
                        // Unlike type 22 it leaves the contact cache and session caches in place.
                        service.onSignedOut((action as DisconnectEvent).account.id)
                        SessionState.reset()
                        service.updateState()
                        service.setOnline(false)
                        return
                    }
                    24 -> {
                        // Type 24 clears the contact cache and refreshes notification and status,
                        // but not state.
                        service.contactCache.clear()
                        service.updateServiceNotification()
                        service.updateStatus()
                        return
                    }
                    25 -> {
                        // Type 25 cancels the idle state before the notification is redrawn.
                        service.cancelIdle()
                        service.updateServiceNotification()
                        return
                    }
                    28 -> {
                        // A new request (a ChannelSession) waits on the invites screen until it is answered.
                        (action as? app.chat.ChannelSession)?.let { AppServices.notifications()?.add(it) }
                        // Every type-28 event must be a StateChangeEvent, and only states 1 and 4
                        // go on to update the notification.
                        val state = (action as StateChangeEvent).getState()
                        if (state != 1 && state != 4) {
                            return
                        }
                        // Updates at most once a second; later requests are deferred to a timer
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        // An immediate update needs both a gap of at least 1000 ms and no pending
                        // timer. For example, last=5000 and now=6200 with no timer updates at
                        // once, while now=6500 after that falls inside 7200 and starts a timer.
                        if (elapsedRealtime >= service.lastNotificationUpdate + 1000L && service.notificationTimerId == 0L) {
                            service.updateServiceNotification()
                        } else if (service.notificationTimerId == 0L) {
                            val powerManager = AppServices.powerManagerProvider.get() as PowerController
                            // The one-shot timer targets the service and keeps its id in
                            // notificationTimerId; the throttle above treats any nonzero id as
                            // pending.
                            service.notificationTimerId = powerManager.startOneShotTimer(1000L, service, "notification update")
                        }
                        // The timestamp moves forward on every event that gets this far, even when
                        // no update ran. A steady stream therefore keeps deferring immediate
                        // updates.
                        service.lastNotificationUpdate = elapsedRealtime
                        return
                    }
                    // These types change only the status.
                    35, 92, 106, 114 -> {
                        service.updateStatus()
                        return
                    }
                    // These types change only the notification.
                    43, 55, 61, 62, 87, 126 -> {
                        service.updateServiceNotification()
                        return
                    }
                    45 -> {
                        val m = (action as TextItemEvent)
                        val itemType = m.type2
                        // Custom-text items show their own text. Any other type is turned into a
                        // toast by the localizer from the type, the item's safe contact name,
                        // subject, body and time.
                        val text = if (itemType == NoticeType.TT_CUSTOM_TEXT) m.text2 else service.localizer.getToastMessage(itemType, (service.displayNameProvider.get() as ContactNameFormatter).getSafeContactName(m.item), m.subject, m.body2, m.time)
                        service.serviceState.postToast(text, null)
                        return
                    }
                    49 -> {
                        val event = (action as TimestampEvent)
                        val code = event.code
                        // Code 2 records the first sent message and code 1 the first received one.
                        // Other codes are ignored.
                        if (code == 2) {
                            // Sent events whose time is below 3000 are skipped; the received
                            // branch below has no such threshold.
                            if (event.time < 3000L) {
                                return
                            }
                            val recorded = service.model.getLong("timeBeforeFirstSentMessage")
                            // A stored 0 means "not recorded yet", so each metric is written once.
                            // A computed difference of 0 would leave it open to a later write.
                            if (!service.model.contains("startTrackVoiceMessagesTime") || recorded != 0L) {
                                return
                            }
                            val trackingStart = service.model.getLong("startTrackVoiceMessagesTime")
                            // Tracking must have started, both by the key existing and by a
                            // nonzero value.
                            if (trackingStart == 0L) {
                                return
                            }
                            val now = Clock.now()
                            // The elapsed difference is divided by 1000 with truncation. For
                            // example, values 45,500 apart give 45.
                            val diff = (now - trackingStart) / 1000L
                            val key = "timeBeforeFirstSentMessage"
                            service.model.putLong(key, diff)
                            service.log.info("First message sent")
                            val session = (service.messageFilterProvider.get() as ClientSession)
                            val reportSender = session.messageStore.getAnalytics()
                            // Logged with event id 176 for the sent metric, alongside the message
                            // store's analytics.
                            DebugLog.logEvent(
                                176,
                                reportSender
                            )
                            return
                        } else if (code != 1) {
                            return
                        } else {
                            // Same once-only rules as the sent branch, writing the received key
                            // and logging event id 177.
                            val recorded = service.model.getLong("timeBeforeFirstReceivedMessage")
                            if (!service.model.contains("startTrackVoiceMessagesTime") || recorded != 0L) {
                                return
                            }
                            val trackingStart = service.model.getLong("startTrackVoiceMessagesTime")
                            if (trackingStart == 0L) {
                                return
                            }
                            val now = Clock.now()
                            val diff = (now - trackingStart) / 1000L
                            val key = "timeBeforeFirstReceivedMessage"
                            service.model.putLong(key, diff)
                            service.log.info("First message received")
                            val session = (service.messageFilterProvider.get() as ClientSession)
                            val reportSender = session.messageStore.getAnalytics()
                            DebugLog.logEvent(
                                177,
                                reportSender
                            )
                            return
                        }
                    }
                    51, 120, 147, 148 -> {
                        // These four types carry a ready message and label that are posted as a
                        // notification.
                        val holder = (action as MessageHolder)
                        service.postNotification(holder.message, holder.label)
                        return
                    }
                    68 -> {
                        val flags = (action as AccountFlagEvent).flags
                        // The notification is refreshed only when bit 1 or bit 4 of the flags is
                        // set. For example, flags 6 refreshes it and flags 2 returns.
                        if ((1 and flags) == 0 && (4 and flags) == 0) {
                            return
                        }
                        service.updateServiceNotification()
                        return
                    }
                    69 -> {
                        // Type 69 redraws every cached widget unless the client is idle, and
                        // always refreshes the notification.
                        if (!client.onlineState.isIdle()) {
                            val cache = service.contactCache
                            for (entry in cache.widgetStates.values) {
                                cache.updateWidget(entry)
                            }
                        }
                        service.updateServiceNotification()
                        return
                    }
                    71 -> {
                        val contact = (action as ContactMessageItem).contact
                        // The notification center hears about every selected contact before any
                        // status logic runs.
                        service.notificationCenterProvider.get().onContactSelected(contact)
                        if (service.model.getAutoAvailable().value) {
                            val account = (service.accountSupplierProvider.get() as AccountSupplier).invoke()
                            if (account != null) {
                                val accountStatus = account.status
                                // With auto-availability on, selecting a contact moves the account
                                // to status 2 when its status is 3 or 4, or when the session
                                // config asks for a reset on select. For example, status 1 without
                                // that option changes nothing.
                                if ((accountStatus != 4) && (accountStatus != 3)
                                    && !(service.messageFilterProvider.get() as ClientSession).getConfig().getStatusOptions().resetOnSelect
                                ) {
                                    return
                                }
                                val signinManager = service.signInManagerProvider.get() as SignInManager
                                signinManager.updateStatus(2, false)
                                // After the status change, any sign-in in progress is cancelled.
                                signinManager.cancelSignIn()
                                return
                            }
                        }
                        return
                    }
                    82 -> {
                        service.cancelIdle()
                        val message = (action as PinnedMessage)
                        // The event's attributes must be a CallError, which is handed to the call
                        // controller when one exists.
                        val code = message.attributes as CallError
                        val controller1 = service.callControllerProvider.get() as CallController?
                        if (controller1 != null) {
                            controller1.onError(code)
                        }
                        // The permission screen is opened only for presses that came from the
                        // notification and only while the microphone permission is missing.
                        if (message.source == ButtonType.Notification) {
                            val perms = AppServices.permissionsProvider.get() as PermissionsManager
                            if (!perms.hasMicrophonePermission()) {
                                val intent = Intent(service, PermissionsActivity::class.java)
                                intent.putExtra("PERMISSION_DIALOG", true)
                                intent.putExtra("PERMISSION_MICROPHONE", true)
                                // Android requires Intent.FLAG_ACTIVITY_NEW_TASK when an activity
                                // is started from a non-activity context such as a service.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                service.startActivityInternal(intent, null)
                                // Android 12 (API 31) restricts ACTION_CLOSE_SYSTEM_DIALOGS for
                                // ordinary apps, so the broadcast is sent only up to API 30.
                                if (Build.VERSION.SDK_INT <= 30) {
                                    service.sendBroadcast(Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
                                    return
                                }
                            }
                        }
                        return
                    }
                    100 -> {
                        // Type 100 recomputes state before redrawing the notification.
                        service.updateState()
                        service.updateServiceNotification()
                        return
                    }
                    109 -> {
                        service.handleAlertUpdate()
                        return
                    }
                    110 -> {
                        // Types 110 and 111 disable and enable the emergency listener, doing
                        // nothing when the provider gives none.
                        val listener = (service.emergencyListenerProvider.get() as EmergencyListener?)
                        listener?.setEnabled(false)
                        return
                    }
                    111 -> {
                        val listener = (service.emergencyListenerProvider.get() as EmergencyListener?)
                        listener?.setEnabled(true)
                        return
                    }
                    118 -> {
                        // Type 118 refreshes audio first, then may stop a voice retry depending on
                        // the active button.
                        service.updateAudio()
                        val voiceController = (service.voiceControllerProvider.get() as AppVoiceController)
                        val voiceRetryHandler = voiceController.getRetryHandler()
                        if (voiceRetryHandler == null) {
                            return
                        }
                        val activeHandler = voiceRetryHandler.getActiveButton()
                        if (activeHandler == null) {
                            return
                        }
                        // An ordinal-0 button stops the retry only once it is connected. An
                        // ordinal-7 button stops it only when its id is no longer in the registry.
                        // Every other ordinal leaves the retry running.
                        val ordinal = activeHandler.getType().ordinal
                        if (ordinal != 0) {
                            if (ordinal != 7 || (service.buttonRegistryProvider.get() as ButtonRegistry).find(activeHandler.id) != null) {
                                return
                            }
                            voiceController.stopRetry()
                            return
                        }
                        if (activeHandler.isConnected()) {
                            voiceController.stopRetry()
                        }
                        return
                    }
                    129 -> {
                        service.refreshHistory()
                        return
                    }
                    142 -> {
                        // Type 142 starts the avatar renderer only if both the service
                        // notification and its renderer exist.
                        val notificationManager = service.serviceNotification
                        if (notificationManager != null) {
                            val renderer = notificationManager.avatarRenderer
                            if (renderer != null) {
                                renderer.start()
                                return
                            }
                        }
                        return
                    }
                    143 -> {
                        service.updateRecents()
                        return
                    }
                    150 -> {
                        val msgHolder = (action as ContextMessage).contextMessage
                        // Type 150 notifies only for messages carrying flag 3, keyed by the
                        // owner's id.
                        if (!msgHolder.hasFlag(3)) {
                            return
                        }
                        val key = msgHolder.owner.getId()
                        service.postNotification(msgHolder.getMessage(), key)
                        return
                    }
                    152 -> {
                        // The sender-side dismissal toast shows only for an unhandled emergency
                        // while the client is online.
                        if (!(action as EmergencyEvent).isHandled() && client.onlineState.isOnline()) {
                            service.serviceState.postToast(service.localizer.getString("emergency_dismissed_sender"), null)
                        }
                        return
                    }
                    155 -> {
                        // The receiver-side toast puts the contact's display name in place of
                        // %user%, using an empty string for a null name. Dark themes get the white
                        // link style and light themes the black one.
                        val name = (service.displayNameProvider.get() as ContactNameFormatter).getDisplayName((action as ContactMessage).contact, true)
                        val darkTheme = service.model.theme.value.isDarkTheme()
                        val template = service.localizer.getString("emergency_dismissed_receiver")
                        val sequence = StyledTextHelper.replaceWithStyle(service, template, "%user%", name ?: "", if (darkTheme) R.style.TextStyle_White_Link else R.style.TextStyle_Black_Link)
                        service.serviceState.postToast(sequence, null)
                        return
                    }
                    156 -> {
                        // The emergency helper (not the handler that the service's emergencyManagerProvider gives) opens the countdown screen.
                        ((service.application as dagger.hilt.internal.GeneratedComponentManagerHolder).generatedComponent() as ApplicationComponent)
                            .emergencyManager.get().startEmergencyActivity(service)
                        return
                    }
                    175 -> {
                        // Type 175 logs and hands app-initialization work to the service.
                        service.log.info("(SVC) App init complete")
                        service.onAppInitialized()
                        return
                    }
                    179 -> {
                        service.updateServiceNotification()
                        // The battery and overlay prompts set their texts on each update, so they
                        // too read the language that loaded (or changed) after they were posted.
                        service.updateBatteryOptimizationNotification()
                        service.updateOverlayNotification()
                        // Device and audio state are refreshed after the notifications.
                        service.updateDevices()
                        service.updateAudio()
                        return
                    }
                    181 -> {
                        // Type 181 only refreshes the selected contact.
                        service.updateSelectedContact()
                        return
                    }
                    183 -> {
                        val session = (service.messageFilterProvider.get() as ClientSession)
                        // Type 183 builds the experiment launcher from the session's client and a
                        // SwitchLambda2 with code 14, the service and the session.
                        val shellLauncher = SessionVerificationExperiments(
                            session.getClient(),
                            SwitchLambda2(14, service, session)
                        )
                        val environment = (AppServices.networkCoreEnvironmentProvider.get() as ClientSession)
                        val username = session.getUsername()
                        // A user-info request for the session's username goes through the network
                        // environment session. Its result is handled by ActionRunnable2 with code
                        // 23, given the request and the launcher.
                        val info = GetUserInfoRequest(
                            environment,
                            username
                        )
                        info.send(
                            null,
                            ActionRunnable2(23, info, shellLauncher)
                        )
                        return
                    }
                }
            }
        }
    }
}
