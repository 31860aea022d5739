package app.callbacks

import com.facebook.FacebookSdk
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.util.Log
import android.util.Pair


import app.account.ListenerRegistry
import app.account.EntryCache
import app.account2.PttButtonHandler
import app.account2.PttKeyHandler
import app.account2.PttReleaseRunnable
import app.account2.UiCallbacks
import app.actions.ListenerAdapter
import app.actions.PhoneCallMonitor
import app.core.BatteryLevelTask
import app.core.BluetoothController
import app.core.BluetoothReceiver
import app.core.BluetoothScoController
import app.core.BluetoothSppConnection
import app.core.BluetoothAudioRouter
import app.core.GattConnectTask
import app.core.LocationTracker
import app.events.ListenerAction
import app.location2.LocationError
import app.location2.LocationEvents
import app.logging.EventLogger
import app.safety.CrashGuard
import cloudbridge.DeviceNames

import com.facebook.f0_2
import com.facebook.g0_2
import com.facebook.internal.j0_2
import com.facebook.RequestCallback

import java.util.ArrayList
import java.util.Timer

/**
 * A Runnable that performs one of several deferred actions, chosen by [taskType],
 * on the objects given in [payload] and [target].
 */
class ActionRunnable(taskType: Int, payload: Any?, target: Any?) : Runnable {

    /**
     * Overload for callers with a String payload. It only widens the payload to Any? and behaves
     * exactly like the primary constructor.
     */
    constructor(taskType: Int, payload: String?, target: Any?) : this(taskType, payload as Any?, target)

    // The callback type with which this runnable was invoked
    @JvmField
    val taskType = taskType

    // The target of the callback event
    @JvmField
    val target: Any? = target

    // An extra payload associated with the event dispatch
    @JvmField
    val payload: Any? = payload

    /**
     * Each branch casts payload and target to the types it expects. A null or mismatched argument
     * throws from run(). Only branches 0, 1, 2 and 4 catch throwables; the others propagate to
     * whatever thread runs this.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {

        // Whenever this runnable is run, we must dispatch the call based on callback type
        when (taskType) {

            0 -> {

                // Cast the payload and target to their known types
                val eventName = payload as String
                // These casts run before the crash guard check and outside the try, so a wrong
                // payload or target escapes CrashGuard. The branch is gated and reported under
                // DialogRequest, not under this class.
                val parameters = target as Bundle

                // Skip if the crash guard has disabled this class
                if (!CrashGuard.isCrashing(DialogRequest::class.java)) {
                    try {
                        val ctx = FacebookSdk.getApplicationContext()
                        EventLogger(ctx, null).logImplicitEvent(eventName, parameters)
                    } catch (throwable: Throwable) {
                        CrashGuard.handleThrowable(DialogRequest::class.java, throwable)
                    }
                }
            }

            1 -> {

                // Cast the payload and target to their known types
                val indexer = payload as ColorStateHandler
                val task = target as IndexingTimerTask

                // Skip if the crash guard has disabled this class
                if (!CrashGuard.isCrashing(ColorStateHandler::class.java)) {
                    try {
                        // The inner catch logs ordinary exceptions. The outer catch only receives
                        // other throwables, such as Errors, and reports them to CrashGuard.
                        try {

                            // Stop any existing timers
                            indexer.indexingTimer?.cancel()
                            // With the last digest cleared, branch 2 always treats the next
                            // content as changed and sends a request.
                            indexer.previousDigest = null

                            // Create a new timer
                            val timer = Timer()
                            // The first run is immediate, then every 1000 ms at a fixed rate, so a
                            // delayed run is followed by catch-up runs. A TimerTask can be
                            // scheduled only once, so reusing the same task throws
                            // IllegalStateException, which is logged above.
                            timer.scheduleAtFixedRate(task, 0L, 1000L)
                            indexer.indexingTimer = timer
                        } catch (ex: Exception) {
                            Log.e(ColorStateHandler.TAG, "Error scheduling indexing job", ex)
                        }
                    } catch (throwable: Throwable) {
                        CrashGuard.handleThrowable(ColorStateHandler::class.java, throwable)
                    }
                }
            }

            2 -> {

                // Cast the payload and target to their known types
                val path = payload as String
                val indexer = target as ColorStateHandler

                // Skip if the crash guard has disabled this class
                if (!CrashGuard.isCrashing(ColorStateHandler::class.java)) {
                    try {

                        // Hash the content to see whether it changed since the last request
                        val bytes = path.toByteArray(Charsets.UTF_8)
                        // A null digest also counts as changed, so the request is still sent.
                        val messageDigest = j0_2.hexDigest("MD5", bytes)
                        val token = TokenSource.currentToken()

                        // Send a new indexing request when the hash is missing or differs
                        if (messageDigest == null || messageDigest != indexer.previousDigest) {
                            indexer.sendIndexingRequest(ButtonHandler.buildRequest(path, token, FacebookSdk.getApplicationId()), messageDigest)
                        }
                    } catch (throwable: Throwable) {
                        CrashGuard.handleThrowable(ColorStateHandler::class.java, throwable)
                    }
                }
            }

            3 -> {

                // Cast to the known types
                val cache = payload as EntryCache
                // The list size is read on every pass, and the target is cast again each time.
                var i = 0

                // Hand the pending listeners of each entry to the cache
                while (i < (target as ArrayList<*>).size) {
                    val entry = (target as ArrayList<*>)[i] as ListenerRegistry

                    // Take the pending listeners and clear them on the entry
                    var listeners: ArrayList<*>?
                    synchronized(entry) {
                        // The pending list is swapped out under the entry's lock, so each list is
                        // handed over once. An entry whose list was already taken passes null on
                        // to the cache.
                        listeners = entry.pendingListeners
                        entry.pendingListeners = null
                    }

                    // Notification runs outside the synchronized block, so listener code never
                    // holds the entry's monitor.
                    cache.notifyListeners(listeners, entry.source, entry.key, entry.value,
                        null, false)
                    i++
                }
            }

            4 -> {

                // Cast to the known types
                val monitor = payload as PhoneCallMonitor
                val listener = target as ListenerAdapter

                try {

                    // Start listening for call state changes
                    val tm = monitor.telephonyManager
                    // With no telephony manager, nothing is registered. Any throwable from listen,
                    // for example a missing permission, is logged rather than propagated.
                    tm?.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)

                } catch (throwable: Throwable) {
                    monitor.logger.logError("(PHONE) Failed to start telephony manager listener", throwable)
                }
            }

            // Branches 5 to 17 were the libraries' own callbacks (Custom Tabs, ConstraintLayout,
            // ResourcesCompat, Lifecycle, ProfileInstaller, Room, WindowManager, WorkManager), which
            // the libraries run themselves; no caller selects them, so they fall through to the
            // else branch.
            18 -> {

                // Cast the payload to its known type
                val ptt = payload as PttButtonHandler

                // Schedule the PTT release after 1500 ms and stop the PTT timer
                ptt.applyToList(ptt.pendingCallbacks, UiCallbacks(2))
                // The target is cast only here, so a wrong target type throws after the pending
                // callbacks above have already been applied.
                val release = PttReleaseRunnable(ptt, 1500L, target as PttKeyHandler)
                ptt.pttReleaseTimer.schedule(1500L, release, "add_new_ptt_release")
                ptt.pttTimer.stop()
            }

            19 -> {

                // Cast the target to its known type
                val router = target as BluetoothAudioRouter

                // Only act when the connected device matches the given address
                val connected = router.connectedDevice

                // Nothing happens when no device is connected or the address differs. A null
                // payload throws at the cast instead of counting as a mismatch.
                if (connected != null) {
                    val address = connected.address
                    if ((payload as String) == address) {
                        // The route is changed only when bluetooth routing is not already active.
                        // The PTT buttons are refreshed for any matching address.
                        if (!router.bluetoothOn) {
                            // A null setting value throws at this cast.
                            val useBluetooth = router.settings.getUserWantsBluetooth().value as Boolean
                            val logger = router.logger

                            // If our config says we should use bluetooth audio, turn it on
                            if (useBluetooth) {
                                logger.info("(AUDIO) Activating bluetooth mode")
                                router.setLooping(true)

                            // Otherwise restore the previous bluetooth route if one was wanted
                            } else if (router.bluetoothPreferred) {
                                logger.info("(AUDIO) Restoring bluetooth mode")
                                router.setRoute(router.preferSpeaker, true)
                            }
                        }

                        router.refreshButtons()
                    }
                }
            }

            20 -> {
                (payload as BluetoothScoController).dispatchToListeners(target as ListenerAction)
            }

            21 -> {

                // Cast the payload to its known type
                val manager = (payload as BluetoothReceiver).manager

                // While a profile request is outstanding, no device switch happens.
                if (!manager.profileRequested) {

                    // Switch over when the communication device differs from the current one
                    val connected = BluetoothScoController.findCommunicationDevice(manager)
                    val current = manager.device

                    // Nothing happens when no communication device is found or it is already the
                    // current one.
                    if ((connected != null) && (connected != current)) {
                        val message = "(AUDIO) Bluetooth device activated " + DeviceNames.describe(connected)
                        manager.logger.info(message)

                        // Disconnect the previous device
                        if (current != null) {
                            // The previous device is reported disconnected before the new one is
                            // reported connected.
                            BluetoothScoController.handleProfileConnected(manager, current, false)
                        }

                        BluetoothScoController.handleProfileConnected(manager,
                            connected, true)
                    }
                }
            }

            22 -> {

                // Pass the address to every listener of the controller
                val manager = (target as BatteryLevelTask).owner.owner as BluetoothController
                // onAddressSelected must not add or remove address listeners, or the ArrayList
                // iterator throws ConcurrentModificationException.
                for (listener in manager.extrasRequests) {
                    listener.onAddressSelected(payload as String)
                }
            }

            23 -> {

                // Pass the address to every listener of the controller
                val manager = (target as GattConnectTask).owner.owner as BluetoothController
                // Same as branch 22, except the controller is reached through a GattConnectTask.
                // The same rule on changing listeners applies.
                for (listener in manager.extrasRequests) {
                    listener.onAddressSelected(payload as String)
                }
            }

            24 -> {
                BluetoothSppConnection.closeSocket(target as BluetoothSocket)
            }

            25 -> {

                // Cast the payload and target to their known types
                val provider = payload as LocationTracker
                val error = target as LocationError

                // Report the error to the listener, if it is still around
                val contact = provider.contact
                // The failure is dropped when there is no contact or the weakly held listener has
                // been collected.
                if (contact != null) {
                    val callback = provider.weakTarget
                    if (callback != null) {
                        val listener = callback.get() as LocationEvents?
                        listener?.onLocationFailed(provider, contact, error)
                    }
                }
            }

            26 -> {

                // Cast arguments to their known types
                val tokenCallbacks = payload as ArrayList<*>
                val requests = target as f0_2

                // Hand each result to its callback
                for (pair in tokenCallbacks as ArrayList<Pair<*, *>>) {
                    val cb = pair.first as RequestCallback
                    // Result callbacks run in list order before the request-level callbacks. A
                    // null second value throws at the cast and skips every remaining callback.
                    val second = pair.second
                    cb.onCompleted(second as g0_2)
                }

                // Signal that the requests have completed
                for (progressCallback in requests.k as ArrayList<com.facebook.d0_2>) {
                    progressCallback.a(requests)
                }
            }

            // Types 27 and 28 and any other value were the Facebook SDK's and the Material date
            // picker's own callbacks, which the libraries run themselves; no caller selects them,
            // so they do nothing here.
        }
    }
}
