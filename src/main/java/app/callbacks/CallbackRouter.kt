/*
 * Adapts one object to many callback interfaces by holding a kind, a target and an argument, and
 * casting target and argument to whatever each callback needs. Each override reads only these
 * three fields and keeps no other state, so the creator must pair the kind with matching target
 * and argument types, or the casts throw ClassCastException. Where one interface serves several
 * uses (onTick, onPermissionsUpdated, then, execute), kind picks the branch. Other overrides
 * ignore kind. The work ranges from navigation, Bluetooth buttons, futures and remote config to
 * timers, permission results, history flushes and analytics events.
 */
package app.callbacks

import com.facebook.FacebookSdk
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.view.MenuItem

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

import app.account2.ButtonMode2
import app.analytics.AnalyticsSink
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import audio.PlayerController
import app.bluetooth.SppManager
import app.buttons.ButtonDeviceFactory
import app.contacts.Contact
import app.contacts.ContactManager
import app.core.BluetoothAudioRouter
import app.core.PromoContent
import app.core.UiTask
import app.core3.Acceptor
import app.event.ContactSetEvent
import app.events2.Updater
import app.files.FileListener
import app.files.slave.FileRequest
import app.files.slave.FileSlave
import app.guard.CrashGuard
import app.photo.ImageUtils
import app.history3.HistoryItem
import app.history3.MessageReceivedListener
import app.history5.HistoryManager
import app.imagecache.ResourceNode
import app.messages.IncomingMessage
import app.messages.NotificationStateListener
import app.messages.VoiceInMessage
import app.metrics.AnalyticsValues
import app.profile.ImageListener
import app.session.AudioRouteController
import app.session.AutoDisconnector
import app.session.ChatSession
import app.session.ConnectionListener
import app.session.HistoryLoader
import app.session.OutgoingTunnel
import app.session.OutgoingVoiceMessage
import app.session.PendingDisconnect
import app.session.SessionTask
import app.telemetry.DropReason
import app.threading.WorkerRunner
import app.ui.Address2
import app.ui.ComponentOwner
import app.ui.LogSink
import app.ui.PermissionsListener
import app.ui.PermissionsManager
import app.upload.EventUploader

import cloudbridge.DeviceNames

import com.facebook.r0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.seldezo.ui.AddChannelActivity
import com.seldezo.ui.AddUserActivity
import com.seldezo.ui.ForegroundState
import com.seldezo.ui.ImagePickActivity
import com.seldezo.ui.LocationActivity
import com.seldezo.ui.MainActivity
import com.seldezo.ui.QRCodeCaptureActivity
import com.seldezo.ui.QrCodeTypes
import com.seldezo.ui.ActionRunnable2
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SeldezoActivityHost
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.Deferred

/** Shared callback that picks its work by [kind] and runs it on the captured [target] and [argument]. */
class CallbackRouter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : NavigationView.OnNavigationItemSelectedListener,
    CallbackToFutureAdapter.Resolver<Any?>, OnCompleteListener<Any?>,
    ComponentOwner.Listener, Continuation<Any?, Any?>, PermissionsListener, ImageListener, FileListener,
    WorkerRunner.Task2, NotificationStateListener, ConnectionListener, MessageReceivedListener, Acceptor<Any> {

    /**
     * Passes the NavController in target, the NavigationView in argument and the tapped item to
     * NavigationUI.a, and returns that Boolean as the listener's handled result.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val controller = target as NavController
        val navigationView = argument as NavigationView
        return NavigationUI.a(controller, navigationView, item)
    }

    override fun accept(bluetoothDevice: Any) {
        val device = bluetoothDevice as BluetoothDevice
        val manager = target as SppManager
        val address = device.address
        val name = DeviceNames.nameOf(device)
        // A device with an empty address or an empty name is dropped before any button is built,
        // so the factory and the manager never see it.
        if (ImageUtils.isEmpty(address) || ImageUtils.isEmpty(name)) {
            return
        }
        val mode = ButtonMode2.HOLD_TO_TALK
        val currentTimeMillis = System.currentTimeMillis()
        val button = ButtonDeviceFactory.create(
            address, name!!, mode, currentTimeMillis,
            0L, true
        )
        // The argument is a function that takes the new button and must return a Boolean, or the
        // cast throws. The manager is called only when it returns true.
        val result = (argument as (Any?) -> Any?).invoke(button) as Boolean
        if (result) {
            // onDeviceLost is the SPP manager's connect: it starts or wakes the address's connection.
            manager.onDeviceLost(address)
        }
    }

    /**
     * Ties the future to the Deferred in target. The returned argument becomes the future's tag,
     * which the adapter shows in the future's string form.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred = target as Deferred<*>
        // The completer follows the deferred: cancelled, failed, or done with its value.
        deferred.invokeOnCompletion { cause ->
            when (cause) {
                // A null cause means the deferred finished normally, so getCompleted returns its
                // value instead of throwing.
                null -> completer.set(deferred.getCompleted())
                is java.util.concurrent.CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        return argument
    }

    override fun onStateChanged(address: Address2?, status: Int, flag: Boolean) {
        val audioRouter = target as AudioRouteController
        val manager = argument as OutgoingTunnel
        // The "Started" log runs before the address check, so it fires on every update while
        // status is below 1, even one that is then ignored.
        if (manager.status < 1) {
            val event = "Started $manager"
            audioRouter.log.info(event)
        }
        if (address == null || !address.isValid()) {
            return
        }
        // Status follows every valid update, but address and flag are set only while no valid
        // address is stored. For valid updates A and then B, the address stays A and the status
        // becomes B's.
        manager.status = status
        val current = manager.address
        if (current == null || !current.isValid()) {
            manager.address = address
            manager.flag = flag
        }
    }

    /**
     * Returns at once when CrashGuard has disabled AutoLogging. Any throwable below is reported to
     * CrashGuard under AutoLogging rather than passed to the caller.
     */
    override fun runDeferred() {
        val str = argument as String?
        if (CrashGuard.isDisabled(AutoLogging::class.java)) {
            return
        }
        val settings = target as com.facebook.internal.FetchedAppSettings?
        try {
            // Null settings count as automatic logging being off.
            val enabled = settings != null && settings.automaticLoggingEnabled
            val autoLogEnabled: Boolean
            // The second flag is the result of r0_2.g.a(), called after r0_2.a.e(). A disabled
            // guard or a throw from either call leaves it false.
            if (!CrashGuard.isDisabled(r0_2::class.java)) {
                autoLogEnabled = try {
                    r0_2.a.e()
                    r0_2.g.a()
                } catch (th: Throwable) {
                    CrashGuard.report(r0_2::class.java, th)
                    false
                }
            } else {
                autoLogEnabled = false
            }
            // Logging starts only when both the fetched settings and the r0_2 check agree.
            if (enabled && autoLogEnabled) {
                val tracker = AutoLogging.instance
                if (!CrashGuard.isDisabled(tracker)) {
                    try {
                        // Starts the task only once.
                        if (!AutoLogging.started) {
                            AutoLogging.started = true
                            FacebookSdk.getExecutor().execute(DeferredTask(str, 0))
                        }
                    } catch (th: Throwable) {
                        CrashGuard.report(tracker, th)
                    }
                }
            }
        } catch (th: Throwable) {
            CrashGuard.report(AutoLogging::class.java, th)
        }
    }

    /**
     * The request and the file are stored before onReady runs, so the runnable sees both. A null
     * onReady stores them without notifying anyone.
     */
    override fun onFileReady(file: File) {
        val slave = target as FileSlave
        slave.request = argument as FileRequest
        slave.file = file
        slave.onReady?.run()
    }

    /**
     * The kind picks the timer's job. Only kind 4 and the default branch read timerId.
     */
    override fun onTick(timerId: Long) {
        when (kind) {
            18 -> {
                val disconnector = target as AutoDisconnector
                val channelId = argument as String
                // The channel is removed under the pending lock, so at most one tick handles it. A
                // channel that was already removed does nothing, and the history delete also runs
                // inside the lock.
                synchronized(disconnector.pending) {
                    val pending = disconnector.pending.remove(channelId) as PendingDisconnect?
                    if (pending != null) {
                        disconnector.log.info("Auto disconnecting ${pending.channel}")
                        (disconnector.contactManager.get() as ContactManager).deleteChannelHistory(pending.channel!!)
                    }
                }
            }

            21 -> {
                val session = target as ChatSession
                val sessionId = session.sessionId()
                val str = argument as String
                // A tick whose string differs from the current session id belongs to an earlier
                // session and is ignored.
                if (str == sessionId) {
                    val state = session.state
                    // The SessionTask runs through the executor, with FALSE as the default given
                    // to callOrDefault. The event is posted only when the state is active and that
                    // call yields true.
                    if (state.isActive() && session.executor
                            .callOrDefault(java.lang.Boolean.FALSE, SessionTask(0, session)) as Boolean
                    ) {
                        session.post(ContactSetEvent(true, true, false, state.value()))
                    }
                }
            }

            4 -> {
                val source = target as BluetoothAudioRouter
                val timeouts = argument as HashMap<Long, Any?>
                val runnable: Runnable?
                synchronized(timeouts) {
                    runnable = timeouts.remove(timerId) as Runnable?
                }
                if (runnable != null) {
                    source.logger.error("(AUDIO) SCO timed out")
                    // The runnable runs after the lock on timeouts is released.
                    runnable.run()
                }
            }

            else -> {
                val controller = target as HistoryLoader
                val manager = argument as HistoryManager
                // The identity check skips flushes for a manager that is no longer the owner's
                // active session.
                if (manager === controller.owner.activeSession2) {
                    val items: ArrayList<Any>
                    val items2: ArrayList<Any>
                    synchronized(controller.lock3) {
                        // Only the latest scheduled timer flushes the pending lists.
                        if (controller.throttleToken != timerId) {
                            return
                        } else {
                            // -1 marks that no timer is pending. If timers 5 and 7 were scheduled,
                            // throttleToken is 7 and tick 5 returns at the check above.
                            controller.throttleToken = -1L
                            // Copies are taken and the lists cleared inside the lock.
                            // dispatchFlush then works on the copies outside it, so items queued
                            // during dispatch land in the emptied lists for a later flush.
                            items = ArrayList<Any>(controller.pendingMessages)
                            items2 = ArrayList<Any>(controller.pendingDeletes)
                            controller.pendingMessages.clear()
                            controller.pendingDeletes.clear()
                        }
                    }
                    controller.dispatchFlush(manager, items, null, items2)
                }
            }
        }
    }

    override fun onMessageReceived(success: Boolean, item: HistoryItem) {
        val message = target as IncomingMessage
        val promo = argument as PromoContent

        // A failed receive sends no event. A successful one requires the message in target to be a
        // VoiceInMessage.
        if (success) {
            val voiceMessage = message as VoiceInMessage
            val voiceValue = item.getVoiceValue()
            val foregroundState = promo.appState as ForegroundState
            val inBackground = foregroundState.inBackground
            val extras = ArrayList<WrappedEvent>()
            val audioPlayer = promo.player as PlayerController
            // The volume is scaled to a whole percentage and truncated. A player volume of 0.457
            // gives 45.
            val volume = (audioPlayer.currentVolume() * 100).toInt()
            val eventBuilder = MutableEvent("message_received", 0)
            eventBuilder.addProperty("type", "voice")
            eventBuilder.addProperty("from_value", voiceMessage.getContact().analyticsValue())
            eventBuilder.addProperty("from", voiceMessage.getContact().analyticsType())
            eventBuilder.addProperty("instancy", "history only")
            eventBuilder.addProperty("voice_value", voiceValue)
            eventBuilder.addProperty("audio_accessory", AnalyticsValues.audioAccessory(audioPlayer))
            eventBuilder.addProperty("audio_mode", AnalyticsValues.audioMode(audioPlayer))
            eventBuilder.addProperty("delay", AnalyticsValues.delay(voiceMessage.getTimestamp()))
            eventBuilder.addProperty("in_background", inBackground)
            eventBuilder.addProperty("offline_message", true)
            eventBuilder.addProperty("volume", volume)
            val uumid = voiceMessage.uumid
            // The uumid property is added only when the id is present and not blank.
            if (uumid != null && !uumid.isBlank()) {
                eventBuilder.addProperty("uumid", uumid)
            }
            // Priority 2 is passed to the wrapper. The extras list holds only this one event, so
            // the loop sends exactly one event to the sink read from upsellSubtitleOrAnalytics.
            extras.add(WrappedEvent(eventBuilder, 2))
            for (event in extras) {
                (promo.upsellSubtitleOrAnalytics as AnalyticsSink).sendEvent(event)
            }
        }
    }

    override fun onImageReady(resource: ResourceNode, contact: Contact) {
        val activity = target as LocationActivity
        // The resource is not used. Markers are redrawn only when the ready image belongs to the
        // contact captured in argument.
        if ((argument as Contact).equalsContact(contact)) {
            activity.updateMarkers()
        }
    }

    /**
     * The granted and denied sets are not read. Each branch that checks permission asks the
     * PermissionsManager in argument, and kinds 10 and 13 check nothing.
     */
    override fun onPermissionsUpdated(
        granted: Set<String>,
        denied: Set<String>
    ) {
        val anyType = QrCodeTypes.ANY
        val extra = argument
        when (kind) {
            // Scanning needs camera permission, an active activity and canScan, and uses request
            // code 13 with the source "add_channel". Without permission a toast is shown, but only
            // while the activity is active.
            8 -> {
                val activity = target as AddChannelActivity
                val permissions = extra as PermissionsManager
                if (permissions.hasCameraPermission()) {
                    if (activity.isActive() && activity.canScan()) {
                        val intentQr =
                            QRCodeCaptureActivity.createIntent(activity, anyType, "add_channel")
                        activity.startActivityForResultWithOptions(intentQr, 13, null)
                    }
                } else if (activity.isActive()) {
                    val errQr =
                        activity.strings.getString("toast_qrcode_permission_error")
                    activity.showToast(errQr)
                }
            }

            // Works like kind 8 without the canScan check, using request code 11 and the source
            // "add_contact".
            9 -> {
                val activity = target as AddUserActivity
                val permissions = extra as PermissionsManager
                if (permissions.hasCameraPermission()) {
                    if (activity.isActive()) {
                        val intentContact = QRCodeCaptureActivity.createIntent(
                            activity, anyType, "add_contact"
                        )
                        activity.startActivityForResultWithOptions(intentContact, 11, null)
                    }
                } else if (activity.isActive()) {
                    val errContact =
                        activity.strings.getString("toast_qrcode_permission_error")
                    activity.showToast(errContact)
                }
            }

            // Kind 10 ignores target and permissions. The argument is the MainActivity that opens
            // Bluetooth discovery.
            10 -> {
                val mainActivity = extra as MainActivity
                val intentBluetooth =
                    Intent(mainActivity, BluetoothDiscoveryActivity::class.java)
                mainActivity.startActivitySafely(intentBluetooth, null)
            }

            11 -> {
                val activity = target as ImagePickActivity
                val permissions = extra as PermissionsManager
                if (permissions.hasCameraPermission()) {
                    if (activity.isActive()) {
                        activity.openSystemCamera()
                    }
                } else if (permissions.shouldRequestCamera(activity)) {
                    activity.showCameraPermissionError()
                } else {
                    activity.finish()
                }
            }

            13 -> {
                val task = extra as UiTask
                val mainActivity = target as MainActivity
                // The task runs before the busy state is cleared, so the activity stays busy for
                // the task's whole run.
                task.run()
                mainActivity.setBusy(false)
            }

            else -> {
                // Kinds not listed above need a SeldezoActivityHost whose activity is a
                // SeldezoActivity. It proceeds only with camera permission and an active activity.
                val host = target as SeldezoActivityHost
                val allowed = (extra as PermissionsManager).hasCameraPermission()
                val activity = host.activity as SeldezoActivity
                if (allowed) {
                    if (activity.isActive()) {
                        host.proceed()
                    }
                } else if (activity.isActive()) {
                    val err =
                        activity.strings.getString("toast_qrcode_permission_error")
                    activity.showToast(err)
                }
            }
        }
    }

    /**
     * Success needs the task to be both complete and successful, and its result is not read. The
     * remote config, if set, is activated before the callback gets true. On failure the callback
     * gets false after the error is logged, and either may be null.
     */
    override fun onComplete(task: Task<Any?>) {
        val updater = target as Updater
        val callback = argument as ((Boolean) -> Unit)?
        if (task.isComplete && task.isSuccessful) {
            val fbConfig: FirebaseRemoteConfig? = updater.remoteConfig
            fbConfig?.activate()
            callback?.invoke(true)
        } else {
            val logSink: LogSink? = updater.log
            logSink?.error("(FIREBASE) Remote config configure did not complete")
            callback?.invoke(false)
        }
    }

    /**
     * Returns the helper's result as the continuation's output. Kind 6 passes a map, kind 5 a
     * date, and any other kind passes the earlier Task held in argument to the realtime client.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            6 -> {
                val map = argument as HashMap<*, *>
                ConfigFetchHandler.d(target as ConfigFetchHandler, map, task)
            }
            5 -> {
                val date = argument as Date
                ConfigFetchHandler.c(target as ConfigFetchHandler, date, task)
            }
            else -> {
                ConfigRealtimeHttpClient.a(
                    target as ConfigRealtimeHttpClient,
                    argument as Task<*>, task
                )
            }
        }
    }

    override fun updateNotificationState(started: Boolean, failed: Boolean) {
        val router = target as AudioRouteController
        val message = argument as OutgoingVoiceMessage
        // When the notification did not start, the message is finished with code 5 if it failed
        // and 0 otherwise. When it did start, an ActionRunnable2 of kind 9 for the router and the
        // message is enqueued on the message.
        if (!started) {
            router.finish(message, if (failed) 5 else 0)
        } else {
            message.enqueue(ActionRunnable2(9, router, message))
        }
    }

    /**
     * Always returns null. Kind 16 records the failures in argument in the uploader's store. Any
     * other kind records each map entry as dropped for its key, so {"a": 3} gives
     * recordDropped(3L, reason, "a").
     */
    override fun execute(): Any? {
        when (kind) {
            16 -> {
                (target as EventUploader).store.recordFailures(argument as Iterable<Any>)
            }
            else -> {
                val uploader = target as EventUploader
                val droppedCounts = argument as HashMap<String, Int>
                for ((key, count) in droppedCounts) {
                    uploader.metrics.recordDropped(count.toLong(), DropReason.INVALID_PAYLOD, key)
                }
            }
        }
        return null
    }
}
