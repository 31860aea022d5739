/*
 * Reacts to a configuration change in one of several ways chosen by kind. target and argument hold
 * that kind's objects and are cast on each change, so mismatched objects fail with a
 * ClassCastException. Depending on kind, a change refreshes the current contact, pushes voice or
 * online availability onward, posts language work to the UI thread, re-checks dispatch call
 * timeouts, or posts a callback on a settings screen's UI runner. The secondary constructor builds
 * kind 3 and registers it both on the language entry and for event code 160.
 */
package app.contacts

import app.bus.CodeEventSource
import app.calls2.CallStatus
import app.chat.filter.BranchingEventHandler
import app.clock.Clock
import app.core2.VoiceStateSource
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.dispatch2.EntryObserver
import app.dispatch3.CallDispatcher
import app.history2.CallbackRunnable
import app.localization.Resettable
import app.plugins2.PlugInEnvironment
import app.shifts.ConnectionHandle
import app.state.BooleanSink
import app.ui.PlaybackBridge
import app.ui.viewmodels.ConfigViewModel
import app.ui.viewmodels.NotificationSettingsEnvironment
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel
import java.lang.ref.SoftReference
import java.util.Locale

/**
 * Config entry observer; the action taken on a change depends on [kind].
 */
class SettingsChangeHandler(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : EntryObserver {
    /**
     * Holds the language manager through a SoftReference, so this observer does not keep it alive;
     * reloadLanguage does nothing once it has been collected.
     */
    constructor(config: ConfigStore, eventSource: CodeEventSource, powerManager: PlaybackBridge, settingsViewModel: Resettable) :
        this(3, powerManager, SoftReference(settingsViewModel)) {
            config.language.addObserver(this)
            // Besides language changes, event code 160 is routed to this handler through a
            // BranchingEventHandler.
            eventSource.collectCodes(intArrayOf(160), BranchingEventHandler(this, 4))
    }

    /** Kind 3: has the language manager, while it is still held, load the chosen language. */
    fun reloadLanguage() {
        ((argument as SoftReference<*>).get() as Resettable?)?.clearCache()
    }

    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        when (kind) {
            0 -> {
                val contactName = target as ConfigEntry<*>
                val contactManager = argument as ContactManager2
                // Refreshes only when the entry's value matches neither the current contact's name
                // nor its id; with no current contact both sides compare against null, so any
                // non-null value refreshes.
                if (contactName.value != contactManager.currentContact?.name &&
                    contactName.value != contactManager.currentContact?.getId()) {
                    contactManager.refreshContact()
                }
            }
            // Pushes the voice source's current availability into the sink.
            1 -> (target as BooleanSink).update(VoiceStateSource.isAvailable(argument as VoiceStateSource))
            // postValue lets this run off the main thread; isOnline takes the environment's
            // current online state.
            2 -> (target as StartShiftViewModel).isOnline.postValue((argument as PlugInEnvironment).isOnline())
            3 -> {
                val powerManager = target as PlaybackBridge
                // Nothing is reloaded here: a ConnectionHandle wrapping this handler is posted to
                // the UI thread through the bridge.
                val ensureState = ConnectionHandle(this, 2)
                powerManager.postToUi(ensureState)
            }
            4 -> {
                val dispatcher = target as CallDispatcher
                // The timeout is read once per change; a value of zero or less means no timeout
                // applies.
                val timeout = (dispatcher.activeCallTimeout.value as Number).toInt()
                val activeChannels = dispatcher.activeChannels
                val acturus = argument as PlugInEnvironment
                // The active channel set stays locked for the whole pass, including ending calls
                // and restarting timers.
                synchronized(activeChannels) {
                    val channel = activeChannels.iterator()
                    while (channel.hasNext()) {
                        val item = channel.next()
                        val callList = item.getCallState()
                        val call = callList?.getFirstCall()
                        // Only channels whose first call is ACTIVE are touched; all others are
                        // skipped.
                        if (call != null && call.getStatus() == CallStatus.ACTIVE) {
                            val startTimes = dispatcher.callStartTimes
                            val nameKey = item.name ?: ""
                            // The key is the channel name, or an empty string for a null name,
                            // lowercased with Locale.ROOT so the lookup does not vary with the
                            // device locale.
                            val startTime = startTimes[nameKey.lowercase(Locale.ROOT)]
                            // Elapsed time is measured on the elapsed-realtime clock from the
                            // stored start; a channel with no start time counts as 0 ms.
                            val inactiveTime = startTime?.toLong()?.let {
                                Clock.elapsedRealtime() - it
                            } ?: 0L

                            if (timeout > 0L) {
                                // With a 30000 ms timeout, a call started 45000 ms ago is ended
                                // now, while one started 10000 ms ago gets its timer restarted
                                // with 10000 ms already used.
                                if (inactiveTime >= timeout.toLong()) {
                                    dispatcher.cancelTimeoutTimer(
                                        item,
                                        "inactivity for ${inactiveTime}ms"
                                    )
                                    acturus.security.logInfo("(DISPATCH) Call timed out for $item")
                                    dispatcher.api.endDispatchCall(item, call, null)
                                    // Moves to the next channel so the ended call's timer is not
                                    // restarted below.
                                    continue
                                }
                                dispatcher.startCallTimeout(
                                    call,
                                    item,
                                    inactiveTime,
                                    reason = "timeout changed to ${timeout}ms"
                                )
                                // Skips the cancel below, which applies only when the timeout has
                                // been removed.
                                continue
                            }
                            dispatcher.cancelTimeoutTimer(
                                item,
                                "timeout value removed: $timeout"
                            )
                        }
                    }
                }
            }
            else -> {
                // Any other kind posts the argument, a function, wrapped in a CallbackRunnable on
                // the notification settings environment's UI runner.
                val settingsViewModel = (target as ConfigViewModel).environment as NotificationSettingsEnvironment
                settingsViewModel.uiRunner.post(CallbackRunnable(this@SettingsChangeHandler.argument as () -> Any?, 10))
            }
        }
    }
}
