/*
 * A bound and started Android service that decides from app state whether it keeps running and
 * holds a foreground notification, and that holds the app's background work while it does.
 * updateRunningState asks canRunService, then either stops the service or calls setForegroundMode,
 * which builds the service notification and has updateForeground post it through startForeground.
 * onCreate picks a device workaround and subscribes to bus and state flows, and calls initialize
 * once the app is ready (otherwise onAppInitialized does it later); initialize registers broadcast
 * receivers, setting observers, the media session, Bluetooth and flow collectors, and onDestroy
 * undoes each of these. microMic starts or cancels location tracking according to sign-in,
 * network, battery and power settings, keeping pendingOperation and powerReceiver under lock2.
 * Companion flags (serviceCreated, keepRunning, instance, statusNotificationId) carry the
 * service's state to code outside the instance.
 */
package com.seldezo.ui

import app.account3.AccountSupplier
import account.AccountSupplierValue
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings
import androidx.core.app.ServiceCompat
import app.bluetooth.BluetoothManager2
import bluetooth.CallKind
import app.bluetooth.ConnectionMode
import bluetooth.ModeCallback
import bluetooth.VoiceManager
import app.account2.ButtonKeyDispatcher
import buttons.ButtonKeyHandler
import app.account2.CallbackRegistrar
import buttons.EmergencyManager
import app.core.MediaButtonCallback
import app.dispatch2.AddressStore
import app.session.ClientActionTask
import client.ClientActionTask2
import client.LocationListener2
import app.session.LocationTracker
import app.session.ViewActionRunnable
import com.seldezo.platform.PowerOffReceiver
import components.ServiceComponent
import config.AlertConfig
import app.dispatch2.ConfigEntry
import core.AccountSource
import app.ui.AppController
import app.ui.AppServices
import app.ui.CallController
import core.ExitReason
import app.ui.KeyValueStore
import core.LockState
import app.ui.LogSink
import core.PowerController
import app.ui.PlaybackBridge
import core.SignInManager
import app.ui.SsoSessionState
import app.ui.AccountServiceConfig
import app.session.SessionEventHandler
import dagger.hilt.android.AndroidEntryPoint
import app.geom.DebugLog
import deferred.LazyProvider
import app.di.DelegateProvider
import diagnostics.ServiceIssue
import app.jobs.NotificationEnvironment
import app.core.FileStream
import files.WakeLockRunnable
import flows.FlowUtils
import handlers.IntervalRunnable
import app.messages.ServiceClient
import messaging.FilterResult
import app.core3.LongBox
import app.location2.FlagHolder
import app.location2.LocationFix
import app.location2.LocationProvider
import app.lifecycle.AppLifecycleMonitor
import app.lifecycle.AppStateListener
import app.lifecycle.ModeListener
import lifecycle.UiState
import app.localization.LocalizedStrings
import lock.LockStateManager
import logging.DebugLogHost
import media.MediaSessionController
import app.messages.ContactItemListener
import app.messages.Message2
import app.messages.TranslatableItem
import app.notifications.NotificationConfig
import notifications.NotificationHandle
import app.notifications.NotificationItemImpl
import app.notifications.ContactNotification
import app.photo.ImageUtils
import app.calls3.ContactCallController
import providers.Provider2
import ptt.PttBus
import res.R
import scope.AppScope
import shifts.ShiftsHelper
import app.auth.SignInContext
import app.auth.SignInMethod
import state.ExitHandler
import state.FlowHolder
import status.StatusSource
import system.DndUtils
import app.clock.BatteryStatus
import app.clock.Clock
import app.clock.IntentUtils
import app.clock.UiRunner
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged

@AndroidEntryPoint
@SuppressLint("Registered", "HandlerLeak")
class Svc : InjectedService(), LocationListener2, PowerController.Callback, PlaybackBridge.Callback, AppStateListener, ModeListener {

    /**
     * Read from ImageUtils.isStorageMounted when initialize first registers the storage receiver.
     */
    @JvmField var mediaStorageMounted: Boolean = false
    /**
     * Set by onStartCommand and cleared when updateRunningState stops the service or onDestroy
     * runs; checkMdmConfig and both permission prompts need it set.
     */
    var started: Boolean = false
    /**
     * True between onBind or onRebind and onUnbind; while it is set, updateRunningState does not
     * call stopSelf even when canRunService is false.
     */
    var bound: Boolean = false
    /**
     * Makes the body of checkMdmConfig run once per service instance; onDestroy resets it.
     */
    var mdmChecked: Boolean = false
    /**
     * Makes initialize run once. It is set as soon as d0_2.h exists, before the lockout check, so
     * any later call returns at once.
     */
    var instanceConcluded: Boolean = false
    /**
     * Copied from the "disableAutoSignIn" extra of each start intent; while it is set,
     * checkMdmConfig neither refreshes the MDM configuration nor applies a pending sign-in.
     */
    var disableAutoSignIn: Boolean = false
    /**
     * Copied from the "requireForegroundCheck" extra of each start intent; on API 34 and up it
     * limits when updateForeground may ask for the microphone service type.
     */
    var requireForegroundCheck: Boolean = false
    /**
     * The last result of updateBatteryOptimizationNotification's check. While it is true the
     * prompt stays allowed even after "batteryOptimizationShown" has been stored.
     */
    var batteryOptimizationPending: Boolean = false
    /**
     * The last result of updateOverlayNotification's check; it keeps the overlay prompt allowed in
     * the same way as batteryOptimizationPending.
     */
    var drawOverlaysPending: Boolean = false
    var pendingStart: Boolean = false
    var serviceStateHolder: ServiceStateHolder? = null
    /**
     * The location tracker that is receiving updates, or null. microMic creates it,
     * cancelPendingOperation removes it, and every access goes through lock2.
     */
    var pendingOperation: LocationTracker? = null
    /**
     * True when no "installDay" had been stored; initialize then records
     * "startTrackVoiceMessagesTime".
     */
    var firstRun: Boolean = false
    /**
     * These four observed settings have index-matched observers in settingListeners (0 to 3),
     * which onDestroy uses to remove them.
     */
    var firstSubscription: ConfigEntry<*>? = null
    var secondSubscription: ConfigEntry<*>? = null
    var thirdSubscription: ConfigEntry<*>? = null
    var fourthSubscription: ConfigEntry<*>? = null
    /**
     * Scope of the flow collections that initialize starts; onDestroy cancels it.
     */
    var startScope: AppScope? = null
    /** The observers of the four watched settings, kept so that onDestroy can remove them. */
    val settingListeners = Array(4) { SettingListener(it, this) }
    /**
     * Scope of the PTT bus collection started in onCreate; onDestroy cancels it and needs it to be
     * set.
     */
    var mediaScope: AppScope? = null
    /**
     * Scope of the stateFlowHolder collection started in onCreate; onDestroy cancels it first.
     */
    var backgroundScope: AppScope? = null

    /**
     * Registered with the callback registrar in initialize when a media session exists, and
     * unregistered in onDestroy.
     */
    @Inject
    lateinit var mediaKeyListener: ScreenLifecycle

    @Inject
    lateinit var log: LogSink

    @Inject
    lateinit var localizer: LocalizedStrings

    @Inject
    lateinit var uiRunner: UiRunner

    @Inject
    lateinit var model: AlertConfig

    @Inject
    lateinit var accountSource: AccountSource

    /**
     * Started whenever foreground mode is turned on and stopped in onDestroy.
     */
    @Inject
    lateinit var playback: ContactCallController

    @Inject
    lateinit var serviceState: AppController

    /**
     * Refreshed by the status, session and audio methods below; refreshContacts prunes its
     * widgetStates.
     */
    @Inject
    lateinit var contactCache: WidgetUpdater

    @Inject
    lateinit var mediaSessionProvider: DelegateProvider

    @Inject
    lateinit var callControllerProvider: ServiceProvider<CallController>

    @Inject
    lateinit var buttonKeyDispatcherProvider: DelegateProvider

    @Inject
    lateinit var accountSupplierProvider: ServiceProvider<AccountSupplier>

    @Inject
    lateinit var emergencyManagerProvider: DelegateProvider

    @Inject
    lateinit var signInManagerProvider: DelegateProvider

    @Inject
    lateinit var voiceManagerProvider: LazyProvider<VoiceManager>

    @Inject
    lateinit var emergencyListenerProvider: Provider2<Any>

    @Inject
    lateinit var voiceControllerProvider: ServiceProvider<Any>

    /**
     * Chosen in onCreate from Build.BRAND and Build.MODEL and run by resetAudio, which expects
     * onCreate to have set it.
     */
    var platformWorkaround: ImageUtils? = null

    @Inject
    lateinit var messageManagerProvider: Provider2<ServiceClient>

    @Inject
    lateinit var messageFilterProvider: Provider2<Any>

    /** The voice-command model, loaded while the service is connected. */
    @Inject
    lateinit var modelLoader: Provider2<Any>

    /** Whether voice commands are available (VoiceStateSource): the model is loaded while they are. */
    @Inject
    lateinit var voiceCommandsAvailable: Provider2<Any>

    /**
     * Created on the first onBind and returned for every later bind.
     */
    var binder: PttBinder? = null

    @Inject
    lateinit var lockoutProvider: Provider2<LockStateManager>

    /** Tells whether a phone call is going on; it watches the calls while the service runs. */
    @Inject
    lateinit var callMonitorProvider: Provider2<app.actions.CallMonitor>

    /**
     * Set only after updateForeground's start succeeds and cleared by setForegroundMode(false);
     * setForegroundMode uses it to skip a switch that is already in place.
     */
    @JvmField var foreground: Boolean = false

    @Inject
    lateinit var pttBusProvider: Provider2<PttBus>

    /**
     * Exists only in foreground mode: setForegroundMode(true) creates it, and
     * setForegroundMode(false) releases its resources and nulls it. Its builder's ID is the ID
     * passed to startForeground.
     */
    @JvmField var serviceNotification: ContactNotification? = null

    @Inject
    lateinit var appLifecycleMonitorProvider: LazyProvider<AppLifecycleMonitor>

    /**
     * The battery optimization prompt (notification ID 4098), built on first need and nulled by
     * dismissBatteryOptimization.
     */
    var batteryNotification: NotificationHandle? = null

    @Inject
    lateinit var emergencyAlertsProvider: ServiceProvider<EmergencyAlertHandler>

    /**
     * The draw-over-apps prompt (notification ID 4099), built on first need and nulled by
     * dismissOverlayPrompt.
     */
    var overlayNotification: NotificationHandle? = null

    @Inject
    lateinit var ledControllerProvider: Provider2<LocationProvider>

    /**
     * This and each receiver field below is registered only while the field is null and is nulled
     * after it is unregistered, so each is registered at most once at a time.
     */
    var connectivityReceiver: ServiceBroadcastReceiver? = null

    @Inject
    lateinit var notificationCenterProvider: Provider2<ContactItemListener>

    var mediaReceiver: ServiceBroadcastReceiver? = null

    @Inject
    lateinit var notificationEnvironmentProvider: Provider2<NotificationEnvironment>

    var ringerReceiver: ServiceBroadcastReceiver? = null

    @Inject
    lateinit var statusSourceProvider: Provider2<StatusSource>

    var powerReceiver: ServiceBroadcastReceiver? = null

    @Inject
    lateinit var buttonKeyHandlerProvider: Provider2<ButtonKeyHandler>

    var powerOffReceiver: PowerOffReceiver? = null

    @Inject
    lateinit var buttonRegistryProvider: ServiceProvider<Any>

    /**
     * Elapsed realtime when the connectivity receiver was registered; onDestroy sets it back to 0.
     */
    @JvmField var startElapsedTime: Long = 0L

    @Inject
    lateinit var exitHandlerProvider: Provider2<ExitHandler>

    var lastEventTime: Long = 0L

    @Inject
    lateinit var bluetoothControllerProvider: Provider2<BluetoothManager2>

    var lastCancelTime: Long = 0L

    @Inject
    lateinit var stateFlowHolder: FlowHolder

    @Inject
    lateinit var preferences: KeyValueStore

    @Inject
    lateinit var shifts: ShiftsHelper

    @Inject
    lateinit var displayNameProvider: Provider2<Any>

    @Inject
    lateinit var serviceComponent: ServiceComponent

    @Inject
    lateinit var callbackRegistrarProvider: Provider2<CallbackRegistrar>

    /**
     * ID of the held wake lock, or -1 while none is held; access is synchronized on the box
     * itself.
     */
    val wakeLockState: LongBox = LongBox(-1L)

    /** The callback of the SDK's stay-awake timer; made on the first STAY_AWAKE request. */
    @JvmField var state: MultiListener? = null

    /** Set while the SDK keeps the device awake. */
    @JvmField var trackingSuspended: Boolean = false
    /**
     * Guards pendingOperation and powerReceiver, which microMic and cancelPendingOperation may
     * change from different threads.
     */
    val lock2: Any = Any()
    /**
     * Set when updateForeground asks for the microphone type; cleared when that start fails or
     * falls back, and in onDestroy.
     */
    var microphoneServiceRunning: Boolean = false
    /**
     * Written by onEnabledChanged; while it is false, canRunService returns false before any other
     * check.
     */
    var allowForeground: Boolean = true

    /**
     * The ringer counts as off when the ringer mode is silent or vibrate, or when do-not-disturb
     * is active. The result and w are posted to d0_2.h as a task, and nothing happens while d0_2.h
     * is null. For example, vibrate mode gives "Off" without reading do-not-disturb, while normal
     * mode with do-not-disturb on also gives "Off".
     */
    fun updateRingerState(w: Boolean) {
        val h1 = kotlin.reflect.d0_2.h ?: return
        val context = applicationContext
        var muted = false
        try {
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (audio != null && audio.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
                muted = true
            }
        } catch (t: Throwable) {
            // Falls back to the do-not-disturb check below
        }
        if (!muted) {
            muted = DndUtils.isDndActive(applicationContext)
        }
        h1.postTask(ViewActionRunnable(h1, muted, w, 1))
        log.info("(RINGER) " + if (muted) "Off" else "On")
    }

    /**
     * Turning on builds the service notification once, first hiding whatever notification an
     * earlier run left under the stored ID, then posts it with updateForeground and starts
     * playback. Turning off leaves the foreground, hides the notification and frees its avatar and
     * bitmaps. A call that asks for the current mode only republishes w, and serviceRunning
     * receives w in every case.
     */
    @Suppress("DEPRECATION")
    fun setForegroundMode(w: Boolean) {
        if (w && !foreground) {
            if (serviceNotification == null) {
                // statusNotificationId is -1 until this process posts its first notification, so
                // the stored ID is used to hide one posted by an earlier process.
                var id = statusNotificationId
                if (id < 0) id = preferences.getInt("status_notification_id", 4112)
                if (id >= 0) {
                    log.info("(SVC) Hiding old service notification with ID $id")
                    try {
                        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(id)
                    } catch (t: Throwable) {
                        log.logError("(SVC) Failed to hide old service notification with ID $id", t)
                    }
                }

                // Each start uses the next ID in the range 4112..4122
                id = (if (statusNotificationId < 0) preferences.getInt("status_notification_id", 4112) else statusNotificationId) + 1
                // Worked case: a stored 4115 gives 4116, while a stored 4122 gives 4123, which
                // wraps to 4112.
                if (id > 4122) id = 4112
                // The new ID is persisted so that the next process can hide this notification.
                preferences.putInt("status_notification_id", id)
                statusNotificationId = id

                log.info("(SVC) Posting service notification with ID $id")
                val notification = ContactNotification(notificationEnvironmentProvider.get(), id, serviceState.getStatusText())
                // The contact part (the expanded view) follows the expanded notification setting.
                notification.enabled = model.fourthWatchedSetting().value
                serviceNotification = notification
                // foregroundShown mirrors isForegroundNotificationShown, which by now sees the new
                // serviceNotification and returns the alwaysShowNotification setting.
                notification.foregroundShown = isForegroundNotificationShown()
            }
            log.info("(SVC) Foreground mode is on")
            // Also runs when the notification already existed, so a start that failed earlier is
            // tried again.
            updateForeground()
            playback.start()
        } else if (!w && foreground) {
            log.info("(SVC) Foreground mode is off")
            foreground = false
            try {
                // stopForeground(true) also removes the notification from the foreground slot; a
                // failure is logged and the teardown goes on.
                stopForeground(true)
            } catch (t: Throwable) {
                log.logError("(SVC) Failed to exit the foreground mode", t)
            }
            val notification = serviceNotification
            if (notification != null) {
                log.info("(SVC) Hiding service notification with ID ${notification.notificationBuilder.id}")
                val builder = notification.notificationBuilder
                builder.hide()
                // The builder's weak reference to the notification is dropped before the avatar
                // loader and renderer are released.
                builder.listenerRef = null
                notification.avatarLoader?.stop()
                notification.avatarLoader = null
                notification.setAvatar(null)
                notification.avatarRenderer?.release()
                notification.avatarRenderer = null
                val bitmaps = notification.cache
                // Each cached bitmap not yet recycled is recycled and the map is emptied, so the
                // dropped notification keeps no bitmap memory.
                for (entry in bitmaps.entries) {
                    val value = entry.value as Bitmap
                    if (!value.isRecycled) {
                        try {
                            value.recycle()
                        } catch (t: Throwable) {
                            // Ignored, the bitmap is dropped anyway
                        }
                    }
                }
                bitmaps.clear()
                serviceNotification = null
            }
        }
        serviceState.serviceRunning().value = w
    }

    /**
     * The checks run in order: a disabled service never runs; keepRunning (set in onCreate,
     * cleared by checkMdmConfig) always runs; an instance that no longer exists or a locked-out
     * app does not run; otherwise isAppInForeground decides. For example, after checkMdmConfig a
     * signed-in app with no visible UI still runs, since isAppInForeground returns true for it.
     */
    fun canRunService(): Boolean {
        if (!allowForeground) return false
        if (keepRunning) return true
        if (!serviceCreated) return false
        if (lockoutProvider.get().lockStates().value.contains(LockState.lockedOut)) return false
        return isAppInForeground()
    }

    /**
     * Both startActivity overrides come here. A failed launch is logged and shown as the
     * "error_unknown" toast instead of being thrown, and activityStarted is set only after a
     * successful launch.
     */
    fun startActivityInternal(i: Intent, options: Bundle?) {
        try {
            super.startActivity(i, options)
            ActivityLaunchTracker.instance.activityStarted = true
        } catch (t: Throwable) {
            log.logError("(SVC) Failed to start an activity [" + i.toString() + "]", t)
            serviceState.postToast(localizer.getString("error_unknown"), null)
        }
    }

    /**
     * The notification ID comes from the current serviceNotification. A SecurityException on the
     * requested type, for example the microphone type when it is not allowed, triggers a retry
     * with MEDIA_PLAYBACK alone and reports FOREGROUND_SERVICE_NOT_ALLOWED; any other exception,
     * or one from the retry, reaches updateForeground's catch.
     */
    fun startForegroundService(serviceNotification: Notification, microphoneServiceToggle: Int) {
        try {
            ServiceCompat.startForeground(
                this,
                this.serviceNotification!!.notificationBuilder.id,
                serviceNotification,
                microphoneServiceToggle
            )
            log.info("(SVC) Successfully made service foreground with serviceType = $microphoneServiceToggle")
        } catch (ex: SecurityException) {
            microphoneServiceRunning = false
            log.logError("(SVC) Failed to make service foreground with serviceType = $microphoneServiceToggle, falling back to MEDIA_PLAYBACK", ex)
            ServiceCompat.startForeground(
                this,
                this.serviceNotification!!.notificationBuilder.id,
                serviceNotification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
            log.info("(SVC) Successfully made service foreground in fallback with serviceType = FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK")
            callControllerProvider.get().onError(ServiceIssue.FOREGROUND_SERVICE_NOT_ALLOWED)
        }
    }

    /**
     * Without a tracker this does nothing at all, including to the power receiver. With one,
     * location updates are removed at once, its scheduled work is cancelled on the UI thread, and
     * the power receiver is unregistered unless keepPowerReceiver is set.
     */
    fun cancelPendingOperation(keepPowerReceiver: Boolean) {
        synchronized(lock2) {
            val operation = pendingOperation ?: return
            ledControllerProvider.get().removeUpdates(operation)
            AppServices.uiRunnerProvider.get().runOnUi(Runnable { operation.cancelScheduled() })
            pendingOperation = null
            // keepPowerReceiver true keeps the power receiver registered for the next charge change.
            if (!keepPowerReceiver) {
                val receiver = powerReceiver
                if (receiver != null) {
                    IntentUtils.unregisterReceiver(this, receiver)
                    powerReceiver = null
                }
            }
        }
    }

    /**
     * Called from onCreate when the app is ready and from onAppInitialized otherwise;
     * instanceConcluded lets only the first call past d0_2.h's check do any work. A locked-out app
     * only gets the MDM check and a running-state update; every other path registers the
     * observers, receivers, media session, Bluetooth and flow collectors that onDestroy removes.
     */
    fun initialize() {
        if (instanceConcluded) {
            return
        }
        val h1 = kotlin.reflect.d0_2.h
        if (h1 == null) {
            log.error("(SVC) Can't conclude instance creation")
            return
        }
        instanceConcluded = true
        if (lockoutProvider.get().lockStates().value.contains(LockState.lockedOut)) {
            log.error("(SVC) Can't conclude instance creation: app locked out")
            checkMdmConfig()
            updateRunningState()
            return
        }
        // alsoe pairs each setting with the listener of the same index, which onDestroy relies on
        // when it removes them.
        firstSubscription = model.firstWatchedSetting().also { it.addObserver(settingListeners[0]) }
        secondSubscription = model.alwaysShowNotification().also { it.addObserver(settingListeners[1]) }
        thirdSubscription = model.thirdWatchedSetting().also { it.addObserver(settingListeners[2]) }
        fourthSubscription = model.fourthWatchedSetting().also { it.addObserver(settingListeners[3]) }
        pendingStart = false
        if (connectivityReceiver == null) {
            startElapsedTime = SystemClock.elapsedRealtime()
            val receiver = ServiceBroadcastReceiver(0, this)
            connectivityReceiver = receiver
            val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
            IntentUtils.registerReceiver(this, receiver, filter)
        }
        if (mediaReceiver == null) {
            mediaStorageMounted = ImageUtils.isStorageMounted()
            val receiver = ServiceBroadcastReceiver(1, this)
            mediaReceiver = receiver
            val filter = IntentFilter("android.intent.action.MEDIA_MOUNTED")
            // A failure while building or registering this filter is logged, and initialization
            // goes on without storage broadcasts.
            try {
                filter.addAction("android.intent.action.MEDIA_REMOVED")
                filter.addAction("android.intent.action.MEDIA_UNMOUNTED")
                filter.addAction("android.intent.action.MEDIA_EJECT")
                filter.addAction("android.intent.action.MEDIA_SHARED")
                filter.addAction("android.intent.action.UMS_CONNECTED")
                filter.addAction("android.intent.action.UMS_DISCONNECTED")
                filter.addDataScheme("file")
                IntentUtils.registerReceiver(this, receiver, filter)
            } catch (t: Throwable) {
                log.logError("Failed to configure SD storage receiver", t)
            }
        }
        // The media session may be absent. Bluetooth is reset only when the user wants it, and the
        // media key callbacks are registered before the button handler is set.
        val mediaSession = mediaSessionProvider.get() as MediaSessionController?
        if (mediaSession != null) {
            if (model.getUserWantsBluetooth().value) {
                bluetoothControllerProvider.get().reset()
            }
            callbackRegistrarProvider.get().registerCallbacks(mediaKeyListener)
            mediaSession.setButtonHandler(MediaButtonCallback(mediaSession))
        }
        if (ringerReceiver == null) {
            val receiver = ServiceBroadcastReceiver(2, this)
            ringerReceiver = receiver
            val filter = IntentFilter("android.media.RINGER_MODE_CHANGED")
            filter.addAction("android.intent.action.TIMEZONE_CHANGED")
            filter.addAction("android.intent.action.TIME_SET")
            filter.addAction("android.app.action.INTERRUPTION_FILTER_CHANGED")
            IntentUtils.registerReceiver(this, receiver, filter)
        }
        if (powerOffReceiver == null) {
            val receiver = PowerOffReceiver()
            powerOffReceiver = receiver
            val filter = IntentFilter()
            // Shutdown, reboot and quick power-off broadcasts go to PowerOffReceiver.
            filter.addAction("android.intent.action.ACTION_SHUTDOWN")
            filter.addAction("android.intent.action.REBOOT")
            filter.addAction("android.intent.action.QUICKBOOT_POWEROFF")
            IntentUtils.registerReceiver(this, receiver, filter)
        }
        // "installDay" is written once in US short date format, so an empty value marks the first
        // run on this install.
        val installDay = model.getString("installDay")
        if (ImageUtils.isNullOrEmpty(installDay)) {
            firstRun = true
            val today = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(Date())
            model.setString("installDay", today)
            log.info("(SVC) First run")
        } else {
            DebugLog.logInfo("(SVC) Install date: ", installDay, log)
        }
        if (firstRun) {
            model.setLong("startTrackVoiceMessagesTime", Clock.now())
        }
        // d0_2.h is marked as running before its event handler is attached and started and before
        // it initializes; onDestroy undoes these steps in reverse.
        h1.stopped = false
        val eventHandler = h1.eventHandlerProvider.get() as SessionEventHandler
        eventHandler.attach(h1)
        eventHandler.start()
        h1.initialize()
        // The store is recreated when it is not valid after initialization.
        if (!h1.store.isValid) {
            h1.recreateStore(false)
        }
        mediaSession?.start()
        val bluetooth: BluetoothManager2? = bluetoothControllerProvider.get()
        if (bluetooth != null) {
            bluetooth.setEnabled(true)
            // Connects the known buttons again (disconnectAll starts their connections); a scan
            // runs only while a screen looks for a new button.
            bluetooth.disconnectAll()
        }
        // The same four calls as at the end of onDestroy: they push the current session, history,
        // audio and contact state to the call controller and widgets.
        pauseSession()
        resumeSession()
        resetAudio()
        refreshContacts()
        checkMdmConfig()
        // Status, server connection and voice availability are collected in startScope, which
        // onDestroy cancels.
        val scope = ImageUtils.createAppScope()
        startScope = scope
        FlowUtils.collectIn(statusSourceProvider.get().state, scope, ServiceStateCollector(2, this))
        FlowUtils.collectIn(h1.serverConnectedFlag, scope, ServiceStateCollector(0, this))
        // distinctUntilChanged keeps a repeated availability value from reaching the consumer
        // twice.
        FlowUtils.collectIn((voiceCommandsAvailable.get() as app.core2.BooleanValueSource).value.distinctUntilChanged(), scope, app.core2.FlowCollectorAdapter(ServiceEventConsumer(1, this), 1))
        log.info("Start listening to background media keys on startup")
        val dispatcher = buttonKeyDispatcherProvider.get() as ButtonKeyDispatcher?
        dispatcher?.startListening(buttonKeyHandlerProvider.get())
        // The voice manager starts here only when the service state is ready; onDestroy stops it
        // unconditionally.
        if (serviceState.isReady()) {
            voiceManagerProvider.get().start()
        }
    }

    /**
     * Runs once per instance, after d0_2.h exists and onStartCommand has run. Clearing keepRunning
     * ends the unconditional running from onCreate, so canRunService then depends on lockout and
     * isAppInForeground. A pending sign-in is applied from the current account; otherwise the MDM
     * configuration is refreshed with a callback. With disableAutoSignIn set, only the first two
     * steps happen.
     */
    fun checkMdmConfig() {
        val h1 = kotlin.reflect.d0_2.h
        if (!mdmChecked && h1 != null && started) {
            keepRunning = false
            mdmChecked = true
            if (!disableAutoSignIn) {
                val signInManager = signInManagerProvider.get() as SignInManager
                if (!signInManager.hasPendingSignIn()) {
                    AppServices.mdmConfigManagerProvider.get().refresh(ServiceActionHandler(0, this))
                } else {
                    signInManager.setPendingSignIn(false)
                    applyProfile(accountSupplierProvider.get().invoke())
                }
            }
        }
    }

    /**
     * The prompt is allowed only while the service is started and may run, the app is not exempt
     * from battery optimization, and either the prompt is already pending or it was never
     * dismissed from the UI. Example: on first start with no exemption it is shown; after
     * dismissBatteryOptimization(true) stores the flag and clears pending, the next call hides it.
     */
    fun updateBatteryOptimizationNotification() {
        if (kotlin.reflect.d0_2.h == null) return

        val batteryOptimizationAllowed =
            started && canRunService() && !IntentUtils.isIgnoringBatteryOptimizations(this) &&
                    (batteryOptimizationPending || !model.getBoolean("batteryOptimizationShown"))
        batteryOptimizationPending = batteryOptimizationAllowed

        if (!batteryOptimizationAllowed) {
            dismissBatteryOptimization(false)
            return
        }

        if (batteryNotification == null) {
            // The notification is built once; its text and summary are set again on each call.
            val n = NotificationConfig.createInstance(this, 4098, serviceState.getStatusText())
            batteryNotification = n
            n.smallIcon = R.drawable.ic_warning
            n.ongoing = false
            n.autoCancel = false
            val intent = Intent(Intent.ACTION_MAIN, null)
            intent.setClassName(packageName, ProxyActivity::class.java.name)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("com.seldezo.fromBatteryOptimizations", true)
            intent.putExtra(AppServices.cryptoProvider.get().generateId(), true)
            // The request code from nextInt keeps this PendingIntent from matching an earlier one;
            // FLAG_IMMUTABLE keeps the launch intent from being changed.
            n.contentIntent = PendingIntent.getActivity(
                this,
                AppServices.cryptoProvider.get().nextInt(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        val b_ = localizer
        val text = b_.getString("battery_optmization_warning_text")
        val summary = b_.getString("battery_optmization_warning_info")
        val n = batteryNotification!!
        n.text = text
        n.summary = summary
        n.shown = true
        n.show()
    }

    /**
     * Runs only on API 29 and up. On top of the battery prompt's conditions, emergency must be
     * enabled, drawing over other apps not yet allowed, and an emergency contact set.
     */
    fun updateOverlayNotification() {
        if (Build.VERSION.SDK_INT >= 29) {
            val a = kotlin.reflect.d0_2.h ?: return

            val drawOverlaysAllowed = started && canRunService() &&
                    (emergencyManagerProvider.get() as app.emergency.EmergencyHandler).isEmergencyEnabled && !Settings.canDrawOverlays(this) &&
                    a.emergencyHandler.getContact() != null &&
                    (drawOverlaysPending || !model.getBoolean("drawOverlaysShown"))
            drawOverlaysPending = drawOverlaysAllowed
            if (!drawOverlaysAllowed) {
                dismissOverlayPrompt(false)
                return
            }

            if (overlayNotification == null) {
                val n = NotificationConfig.createInstance(this, 4099, serviceState.getStatusText())
                overlayNotification = n
                n.smallIcon = R.drawable.ic_warning
                n.ongoing = false
                n.autoCancel = false
                val i = Intent(Intent.ACTION_MAIN, null)
                i.setClassName(packageName, ProxyActivity::class.java.name)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.putExtra("com.seldezo.fromDrawOverlays", true)
                i.putExtra(AppServices.cryptoProvider.get().generateId(), true)
                n.contentIntent = PendingIntent.getActivity(
                    this,
                    AppServices.cryptoProvider.get().nextInt(),
                    i,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
            val b_ = localizer
            val text = b_.getString("draw_overlays_for_emergency_warning_text")
            val summary = b_.getString("draw_overlays_for_emergency_warning_info")
            val n = overlayNotification!!
            n.text = text
            n.summary = summary
            n.shown = true
            n.show()
        }
    }

    /**
     * Does nothing while not in foreground mode.
     */
    fun updateServiceNotification() {
        val n = serviceNotification ?: return
        n.notificationBuilder.refresh()
    }

    /**
     * false makes canRunService fail, so the service stops unless bound; true lets the normal
     * checks decide again.
     */
    override fun onEnabledChanged(enable: Boolean) {
        allowForeground = enable
        updateRunningState()
    }

    override fun onRestrictionChanged(value: Boolean) {
        updateRunningState()
    }

    /**
     * In keep-alive-only mode the first fix ends tracking and unregisters the power receiver.
     */
    override fun onLocation(a_: LocationFix) {
        val h1 = kotlin.reflect.d0_2.h ?: return
        if (h1.settings.getGeotrackingKeepAliveOnly().value) {
            cancelPendingOperation(false)
        }
    }

    fun onAlwaysShowNotificationChanged(s: Boolean) {
        log.info("(SVC) Set always show notification to $s")
        updateRunningState()
    }

    /**
     * On API 31 and up, the first time the UI reaches the foreground the foreground start is tried
     * once more; Android 12 limits foreground service starts from the background.
     */
    override fun onModeChanged(f_: UiState) {
        if (!serviceState.isForegroundStartRecorded() && Build.VERSION.SDK_INT >= 31 && f_ == UiState.Foreground) {
            serviceState.setForegroundStartRecorded(true)
            updateForeground()
        }
    }

    /**
     * The wake lock event is handled on the UI thread.
     */
    override fun onWakeLockEvent(l1: Long) {
        uiRunner.runOnUi(WakeLockRunnable(this, l1, 8))
    }

    /** When the service notification was last asked to update, in elapsed realtime. */
    @JvmField var lastNotificationUpdate = 0L

    /** The timer of a deferred notification update, or 0 while none is pending. */
    @JvmField var notificationTimerId = 0L

    /** The deferred notification update is due: the timer is forgotten and the notification updated. */
    override fun onTick(timestamp: Long) {
        // The timer is cleared before the notification is refreshed, which marks no deferred
        // update as pending.
        uiRunner.runOnUi(Runnable {
            notificationTimerId = 0L
            updateServiceNotification()
        })
    }

    /**
     * A null or empty contactString falls back to the ID of the current account.
     */
    fun setActiveContact(contactString: String?) {
        val h1 = kotlin.reflect.d0_2.h ?: return
        notificationCenterProvider.get().onAccountChanged(
            if (ImageUtils.isNullOrEmpty(contactString)) h1.accounts.getCurrent().id else contactString!!
        )
    }

    /**
     * With no user signed in, an account ready and no sign-in running, this starts the account
     * workflow with the MDM method for MDM accounts and AUTO for others, and returns. In any other
     * case with both d0_2.h and item present, only the running state is updated; a null item does
     * nothing.
     */
    fun applyProfile(item: AccountSupplierValue?) {
        val h1 = kotlin.reflect.d0_2.h
        if (h1 != null && item != null) {
            if (accountSource.getUserName() == null) {
                val signInManager = signInManagerProvider.get() as SignInManager
                if (h1.isAccountReady() && !signInManager.isSigningIn()) {
                    val method = if (!item.isMdmAccount()) SignInMethod.AUTO else SignInMethod.MDM
                    val e = SignInContext(method)
                    val current = accountSupplierProvider.get().invoke()
                    val customizations = AppServices.customizationsProvider.get()
                    signInManager.startAccountWorkflow(item, e, SsoSessionState(current, customizations, shifts, AccountServiceConfig(item)))
                    return
                }
            }
            updateRunningState()
        }
    }

    /**
     * A value of -1 or lower means no lock is held; the box is reset to -1 in every case.
     */
    fun releaseWakeLock() {
        synchronized(wakeLockState) {
            val lockId = wakeLockState.value
            if (lockId > -1L) {
                AppServices.powerManagerProvider.get().cancel(lockId)
            }
            wakeLockState.value = -1L
        }
    }

    /**
     * Once the app is exempt from battery optimization, the dismissal flag is cleared and a
     * pending prompt is recomputed, which then hides it because the exemption now fails its check.
     */
    fun checkBatteryOptimizationShown() {
        if (kotlin.reflect.d0_2.h == null) {
            return
        }
        if (!IntentUtils.isIgnoringBatteryOptimizations(this)) {
            return
        }
        if (kotlin.reflect.d0_2.h != null) {
            model.remove("batteryOptimizationShown")
        }
        if (batteryOptimizationPending) {
            updateBatteryOptimizationNotification()
        }
    }

    /**
     * Despite its name, this updates the emergency manager with the current account and online
     * state, and only when online with an account ready.
     */
    fun updateMediaSession() {
        val h1 = kotlin.reflect.d0_2.h
        if (h1 != null && h1.connectionState.isOnline() && h1.isAccountReady()) {
            (emergencyManagerProvider.get() as EmergencyManager).update(h1.accounts.getCurrent(), h1.onlineStateManager())
        }
    }

    /**
     * Posts a client task when microphone permission is granted and d0_2.h reports no sign-in.
     */
    fun checkPermissions() {
        val h1 = kotlin.reflect.d0_2.h ?: return
        if (AppServices.permissionsProvider.get().hasMicrophonePermission() && !h1.isSignedIn()) {
            h1.postTask(ClientActionTask(5, h1))
        }
    }

    /**
     * Once drawing over other apps is allowed, the dismissal flag is cleared and a pending prompt
     * is recomputed, which hides it.
     */
    fun checkOverlaysPermission() {
        if (Build.VERSION.SDK_INT >= 29 && Settings.canDrawOverlays(this)) {
            if (kotlin.reflect.d0_2.h != null) {
                model.remove("drawOverlaysShown")
            }
            if (drawOverlaysPending) {
                updateOverlayNotification()
            }
        }
    }

    /**
     * The service stops only when it may not run and nothing is bound; both prompts are then
     * updated, which hides them because canRunService fails. Otherwise foreground mode is kept
     * when the service may run or was started, so a bound but unstarted service that may not run
     * leaves the foreground.
     */
    fun updateRunningState() {
        val canRun = canRunService()
        if (!canRun && !bound) {
            if (started) {
                log.info("(SVC) Stopping because no longer needed")
                started = false
            }
            stopSelf()
            updateBatteryOptimizationNotification()
            updateOverlayNotification()
            return
        }
        setForegroundMode(canRun || started)
    }

    /** The power source changed: location tracking is scheduled or cancelled again for it. */
    fun updateDeviceState() = microMic()

    fun stopJobs() {
        val alerts: EmergencyAlertHandler? = emergencyAlertsProvider.get()
        alerts?.cancel()
    }

    /**
     * Tracking needs a sign-in, geotracking on, enough battery or power, and a connection;
     * otherwise the tracker is cancelled. The power receiver is kept whenever a battery minimum or
     * external power is required. Example: a minimum of 20 and a level of 15 of 100 while
     * discharging cancels tracking but keeps the receiver, so plugging in brings a new check.
     */
    fun microMic() {
        val a = kotlin.reflect.d0_2.h ?: return
        val signedIn = a.isSignedIn()
        // Whether the power receiver stays registered while location tracking is cancelled
        val keepPowerReceiver = if (signedIn && a.settings.getGeotracking().value) {
            // Negative minimum levels count as 0, which means no battery minimum.
            val intValue = a.settings.getGeotrackingMinBatteryLevel().value
            (if (intValue < 0) 0 else intValue) > 0 || a.settings.getGeotrackingRequirePower().value
        } else {
            false
        }
        val batteryStatus = BatteryStatus.read(this)
        if (a.isSignedIn() && a.settings.getGeotracking().value) {
            var intValue = a.settings.getGeotrackingMinBatteryLevel().value
            if (intValue < 0) {
                intValue = 0
            }
            // With no battery reading, the battery check is skipped and tracking may still be
            // scheduled.
            if (batteryStatus != null) {
                val status = batteryStatus.status
                val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                if (!charging && (a.settings.getGeotrackingRequirePower().value ||
                            intValue != 0 && Math.round(batteryStatus.level * 100.0 / batteryStatus.scale).toInt() < intValue)
                ) {
                    cancelPendingOperation(keepPowerReceiver)
                    return
                }
            }
            if (a.connectionState.isOnline()) {
                var interval = a.settings.getGeotrackingReportInterval().value
                if (interval <= 0) {
                    // An interval of 0 or less falls back to 10.
                    interval = 10
                }
                val highAccuracy = !a.settings.getGeotrackingReduceAccuracy().value
                val b_ = ledControllerProvider.get()
                synchronized(lock2) {
                    // Power connect and disconnect broadcasts are received only when tracking
                    // depends on power or battery level.
                    if (keepPowerReceiver) {
                        if (powerReceiver == null) {
                            val receiver = ServiceBroadcastReceiver(3, this)
                            powerReceiver = receiver
                            val filter = IntentFilter()
                            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED")
                            filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED")
                            IntentUtils.registerReceiver(this, receiver, filter)
                        }
                    } else {
                        val receiver = powerReceiver
                        if (receiver != null) {
                            IntentUtils.unregisterReceiver(this, receiver)
                            powerReceiver = null
                        }
                    }
                    val operation = pendingOperation
                    // An existing tracker gets the new interval on the UI thread and its location
                    // updates are started again with the current accuracy instead of a new tracker
                    // being made.
                    if (operation != null) {
                        AppServices.uiRunnerProvider.get().runOnUi(IntervalRunnable(operation, interval, 10))
                        b_.startUpdatesWithConfig(operation, FlagHolder(highAccuracy))
                        return
                    }
                    val newOperation = LocationTracker(interval, this)
                    pendingOperation = newOperation
                    b_.startUpdatesWithConfig(newOperation, FlagHolder(highAccuracy))
                    return
                }
            }
        }
        // This is reached when signed out, when location tracking is disabled or when offline.
        cancelPendingOperation(keepPowerReceiver)
    }

    /**
     * Binding marks the service as bound before the running state is updated, so it is not stopped
     * while a client holds it.
     */
    override fun onBind(intent: Intent?): IBinder {
        bound = true
        updateRunningState()
        if (binder == null) {
            binder = PttBinder()
        }
        return binder!!
    }

    /**
     * keepRunning and serviceCreated are set before the first updateRunningState, so the service
     * keeps running until checkMdmConfig clears keepRunning. initialize runs here only if the app
     * is already ready.
     */
    override fun onCreate() {
        super.onCreate()
        log.info("(SVC) Created")

        // alps N58A and N50A use AlpsWorkaround, Inrico SOTEN_XL01A uses DeviceWorkaround(0), and
        // every other device uses DeviceWorkaround(1).
        platformWorkaround = if (Build.BRAND == "alps") {
            if (Build.MODEL == "N58A" || Build.MODEL == "N50A") AlpsWorkaround(this) else DeviceWorkaround(1, this)
        } else if (Build.BRAND == "Inrico" && Build.MODEL == "SOTEN_XL01A") {
            DeviceWorkaround(0, this)
        } else {
            DeviceWorkaround(1, this)
        }
        (AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor).addStateListener(this)
        val timers: CallController? = callControllerProvider.get()
        timers?.refreshState()
        val scope = ImageUtils.createAppScope()
        mediaScope = scope
        pttBusProvider.get().collectAll(scope, ServiceActionHandler(1, this))
        DebugLogHost(log).run()

        serviceCreated = true
        keepRunning = true
        updateRunningState()
        // updateForeground does nothing here unless updateRunningState has just built the service
        // notification.
        updateForeground()
        if (serviceState.isReady()) {
            initialize()
        }
        val timers2: CallController? = callControllerProvider.get()
        timers2?.start()
        callMonitorProvider.get().start()
        appLifecycleMonitorProvider.get().addModeListener(this)

        val background = ImageUtils.createAppScope()
        backgroundScope = background
        FlowUtils.collectIn(stateFlowHolder.value, background, ServiceStateCollector(1, this))
    }

    /**
     * Undoes onCreate, initialize and onStartCommand: flags are reset, scopes cancelled, receivers
     * unregistered, observers removed and d0_2.h shut down. The exit counts as a system kill when
     * isAppInForeground still holds, that is, when the UI is visible or signed in.
     */
    override fun onDestroy() {
        super.onDestroy()
        (AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor).removeStateListener(this)
        serviceCreated = false
        started = false
        mdmChecked = false
        disableAutoSignIn = false
        requireForegroundCheck = false
        microphoneServiceRunning = false
        val timers: CallController? = callControllerProvider.get()
        timers?.refreshState()
        val background = backgroundScope
        if (background != null) {
            ImageUtils.cancelScope(background)
            backgroundScope = null
        }
        voiceManagerProvider.get().stop()
        // Read after the flags are reset but before d0_2.h is shut down, so it reflects the state
        // at the moment of destruction.
        val killed = isAppInForeground()
        releaseWakeLock()
        val h1 = kotlin.reflect.d0_2.h
        if (h1 != null) {
            if (killed) {
                log.error("(SVC) Brutally killed")
                h1.connectionState.exitReason = ExitReason.SYSTEM_APP_KILLED
                h1.onAppKilled()
            } else {
                log.info("(SVC) Exiting")
            }
        }
        playback.stop()
        // Leaving foreground mode here also frees the notification's bitmaps and publishes
        // serviceRunning as false.
        setForegroundMode(false)
        val connectivity = connectivityReceiver
        if (connectivity != null) {
            startElapsedTime = 0L
            IntentUtils.unregisterReceiver(this, connectivity)
            connectivityReceiver = null
        }
        val media = mediaReceiver
        if (media != null) {
            IntentUtils.unregisterReceiver(this, media)
            mediaReceiver = null
        }
        val ringer = ringerReceiver
        if (ringer != null) {
            IntentUtils.unregisterReceiver(this, ringer)
            ringerReceiver = null
        }
        val voice: CallController? = callControllerProvider.get()
        voice?.stop()
        callMonitorProvider.get().stop()
        cancelPendingOperation(false)
        val power = powerReceiver
        if (power != null) {
            IntentUtils.unregisterReceiver(this, power)
            powerReceiver = null
        }
        val powerOff = powerOffReceiver
        if (powerOff != null) {
            IntentUtils.unregisterReceiver(this, powerOff)
            powerOffReceiver = null
        }
        appLifecycleMonitorProvider.get().removeModeListener(this)
        AppServices.mdmConfigManagerProvider.get().stop()
        val mediaSession = mediaSessionProvider.get() as MediaSessionController?
        if (mediaSession != null) {
            mediaSession.stop()
            callbackRegistrarProvider.get().unregisterCallbacks(mediaKeyListener)
        }
        ImageUtils.cancelScope(mediaScope!!)
        mediaScope = null
        notificationCenterProvider.get().clear()
        dismissBatteryOptimization(false)
        dismissOverlayPrompt(false)
        // The same refresh calls as in initialize, now reporting the stopped state to the
        // controller and widgets.
        pauseSession()
        resumeSession()
        resetAudio()
        refreshContacts()
        if (h1 != null) {
            val bluetooth: BluetoothManager2? = bluetoothControllerProvider.get()
            if (bluetooth != null) {
                bluetooth.stopScan()
                bluetooth.clearCache()
                bluetooth.reset()
                bluetooth.setEnabled(false)
            }
            // d0_2.h is marked stopped before its event handler is stopped and detached, and
            // shutdown tasks are posted after it stops.
            h1.stopped = true
            val a_ = h1.eventHandlerProvider.get() as SessionEventHandler
            a_.stop()
            a_.detach(h1)
            h1.log.info("Shutdown")
            h1.stop()
            h1.postTask(ClientActionTask2(h1, "shutdown", 0))

            val reportPath = AppServices.paths.getFilePath("seldezo-problem-report.txt")
            // The report file is deleted only when the resolved path ends in ".txt".
            if (reportPath != null && reportPath.endsWith(".txt")) {
                FileStream.deleteFile(reportPath)
            }

            h1.postTask(ClientActionTask(22, h1))
            h1.postTask(ClientActionTask(21, h1))
        }

        val first = firstSubscription
        if (first != null) {
            first.removeObserver(settingListeners[0])
            firstSubscription = null
        }
        val second = secondSubscription
        if (second != null) {
            second.removeObserver(settingListeners[1])
            secondSubscription = null
        }
        val third = thirdSubscription
        if (third != null) {
            third.removeObserver(settingListeners[2])
            thirdSubscription = null
        }
        val fourth = fourthSubscription
        if (fourth != null) {
            fourth.removeObserver(settingListeners[3])
            fourthSubscription = null
        }
        // getInstance returns null from here on, before the start scope and key dispatcher are
        // stopped.
        instance = null
        val start = startScope
        if (start != null) {
            ImageUtils.cancelScope(start)
        }
        log.info("Stop listening to background media keys on exit")
        val dispatcher = buttonKeyDispatcherProvider.get() as ButtonKeyDispatcher?
        dispatcher?.stop()
        // The exit handler runs last, after everything above is released.
        exitHandlerProvider.get().onExit()
    }

    /**
     * Reached because onUnbind returns true; the service counts as bound again.
     */
    override fun onRebind(intent: Intent?) {
        bound = true
        updateRunningState()
    }

    /**
     * Each start command replaces both intent flags. With START_STICKY the system may recreate the
     * service with a null intent, which clears both flags. The prompts are recomputed before the
     * running state, and the MDM check runs once started is set.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        instance = this
        started = true
        disableAutoSignIn = intent != null &&
                intent.getBooleanExtra("disableAutoSignIn", false)

        requireForegroundCheck = intent != null &&
                intent.getBooleanExtra("requireForegroundCheck", false)

        updateBatteryOptimizationNotification()
        updateOverlayNotification()

        updateRunningState()
        updateForeground()
        checkMdmConfig()
        // A media button that HeadsetBroadcastReceiver started the service with goes to the media
        // key handler.
        if (intent != null) MediaButtonReceiver.handleMediaButton(intent)

        return START_STICKY
    }

    /**
     * Removing a task whose root is ProxyActivity is ignored. Any other removal resets the
     * lifecycle counters and records MANUAL_APP_KILLED. The intent must not be null.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        val componentName = rootIntent!!.component
        if (componentName != null && componentName.className == ProxyActivity::class.java.name) {
            return
        }

        (AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor).resetCounters()
        val h1 = kotlin.reflect.d0_2.h
        if (h1 != null) {
            DebugLog.trace(163, h1)
            h1.connectionState.exitReason = ExitReason.MANUAL_APP_KILLED
            h1.onAppKilled()
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        bound = false
        updateRunningState()
        val timers: CallController? = callControllerProvider.get()
        timers?.refreshState()
        return true
    }

    /**
     * Posts the service notification and makes the service foreground, which sets foreground. The
     * avatar renderer is replaced whenever its size differs from the profile size dimension, which
     * includes the first call, when no renderer gives 0. On API 34 and up the service types come
     * from permissions and visibility; below that plain startForeground is used.
     */
    fun updateForeground() {
        val n = serviceNotification
        if (n == null) {
            log.info("(SVC) No notification present, not attempting foreground service")
            return
        }
        val initialSize = ViewUtils.getAppDimensionPixels(R.dimen.notification_profile_size)
        val currentSize = n.avatarRenderer?.getImageSize() ?: 0
        if (currentSize != initialSize) {
            val renderer = n.host.recentsFlow.get()
            n.avatarRenderer = renderer
            renderer?.register(n, initialSize)
        }

        val builder = n.notificationBuilder
        builder.listenerRef = WeakReference(n)
        val notification = builder.show()
        if (notification != null) {
            try {
                if (Build.VERSION.SDK_INT >= 34) {
                    val permissionsManager = AppServices.permissionsProvider.get()
                    val q = appLifecycleMonitorProvider.get().isForeground()
                    // The microphone type may only be requested while the UI is visible, unless no check is required
                    // or the microphone service is already running
                    val microphoneAllowed = !(requireForegroundCheck && (!foreground || !microphoneServiceRunning) && !q)
                    val serviceType: Int
                    if (permissionsManager.hasMicrophonePermission() && microphoneAllowed) {
                        log.info("(SVC) Starting microphone service. App UI in foreground? $q Require foreground check? $requireForegroundCheck Already have mic service? $microphoneServiceRunning")
                        microphoneServiceRunning = true
                        serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    } else {
                        log.info("(SVC) Unable to start microphone service. App UI in foreground? $q")
                        serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                    }
                    startForegroundService(
                        notification,
                        if (permissionsManager.hasLocationPermission()) serviceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION else serviceType
                    )
                } else {
                    startForeground(serviceNotification!!.notificationBuilder.id, notification)
                }
                foreground = true
            } catch (t: Throwable) {
                microphoneServiceRunning = false
                log.logError("(SVC) Failed to make service foreground", t)
            }
        } else {
            log.error("(SVC) Failed to make service foreground (null notification)")
        }
    }

    /**
     * True only while the instance exists, a service notification exists and d0_2.h is set; then
     * it returns the alwaysShowNotification setting.
     */
    fun isForegroundNotificationShown(): Boolean {
        if (serviceCreated) {
            val n = serviceNotification
            if (n != null) {
                if (kotlin.reflect.d0_2.h != null) {
                    return model.alwaysShowNotification().value
                }
            }
        }
        return false
    }

    /**
     * Hides a shown prompt and clears pending. When fromUi is set, the "batteryOptimizationShown"
     * flag is stored even if no prompt was shown, so the prompt is not allowed again unless it was
     * already pending.
     */
    fun dismissBatteryOptimization(fromUi: Boolean) {
        val n = batteryNotification
        if (n != null) {
            n.hide()
            batteryNotification = null
            batteryOptimizationPending = false
        }

        if (!fromUi) {
            return
        }

        if (kotlin.reflect.d0_2.h == null) {
            return
        }

        model.setBoolean("batteryOptimizationShown", true)
    }

    /**
     * Unlike dismissBatteryOptimization, this returns at once when no prompt exists, so
     * "drawOverlaysShown" is stored only for a prompt that was shown.
     */
    fun dismissOverlayPrompt(fromUi: Boolean) {
        val n = overlayNotification ?: return
        n.hide()
        overlayNotification = null
        drawOverlaysPending = false

        if (!fromUi) {
            return
        }

        if (kotlin.reflect.d0_2.h == null) {
            return
        }

        model.setBoolean("drawOverlaysShown", true)
    }

    override fun startActivity(i: Intent) {
        startActivityInternal(i, null)
    }

    /**
     * Despite its name, this reports onCallStarted to the call controller and refreshes widget
     * status, as updateStatus does.
     */
    fun pauseSession() {
        val controller: CallController? = callControllerProvider.get()
        controller?.onCallStarted()
        contactCache.refreshStatus()
    }

    /**
     * Reports onPttPressed to the call controller and refreshes widget status, as refreshHistory
     * does.
     */
    fun resumeSession() {
        val controller: CallController? = callControllerProvider.get()
        controller?.onPttPressed()
        contactCache.refreshStatus()
    }

    /**
     * The accessory event always reaches the controller; the toast is shown when there is no
     * controller or it reports isTransmitting.
     */
    fun handleIncomingCall(m: ModeCallback, tracker: ConnectionMode, incoming: app.account2.Account2) {
        val info: CallController? = callControllerProvider.get()
        // Bluetooth LE and SPP buttons are both accessories; isTransmitting tells whether the
        // controller wants accessory state notifications shown.
        info?.onButtonStateChanged(app.ptt.PttEventType.Accessory, tracker, incoming)
        if (info == null || info.isTransmitting) {
            val displayName = incoming.getDisplayName()
            serviceState.showBluetoothPttToast(displayName ?: "", tracker)
        }
        // An open talk page's Bluetooth indicator follows the button's new state.
        MainActivity.getInstance()?.let { activity -> activity.runOnUiThread { activity.talkScreen?.updateBluetoothIndicator() } }
    }

    /**
     * A Bluetooth LE or SPP accessory connected, disconnected or failed. Both kinds show the same
     * PTT button toast, and, as for incoming calls, only when no controller holds back accessory
     * notices.
     */
    fun onAccessoryStateChanged(type: accessories.AccessoryType, state: accessories.AccessoryState, device: client.ButtonDevice) {
        val info: CallController? = callControllerProvider.get()
        if (info == null || info.isTransmitting) {
            // ConnectionMode.valueOf needs a constant with the same name as the accessory state
            // and throws IllegalArgumentException otherwise.
            serviceState.showBluetoothPttToast(device.name ?: "", ConnectionMode.valueOf(state.name))
        }
    }

    /**
     * Widget states whose contact is gone are removed from the cache, then the notification is
     * refreshed.
     */
    fun refreshContacts() {
        val controller: CallController? = callControllerProvider.get()
        controller?.refreshContacts()
        val cache = contactCache
        for (item in cache.widgetStates.values) {
            if (item.peekContact() == null) {
                cache.remove(item)
            }
        }
        updateServiceNotification()
    }

    fun resetAudio() {
        val controller: CallController? = callControllerProvider.get()
        controller?.onAudioReady()
        contactCache.refreshStatus()
        // Runs the device workaround chosen in onCreate, so this must not be called before
        // onCreate.
        platformWorkaround!!.execute()
    }

    /**
     * Messages that the filter marks SKIP_NOTIFICATION are dropped. Other messages become a
     * notification item with time 0, text only for translatable items, and the given source.
     */
    fun postNotification(g1: Message2, src: String?) {
        if (messageManagerProvider.get().createMessageUpdate(g1) == FilterResult.SKIP_NOTIFICATION) {
            return
        }
        val center = notificationCenterProvider.get()
        val strings = localizer
        val type = g1.getType()
        val sender = g1.getAuthor()
        val text = (g1 as? TranslatableItem)?.getText()
        val item = NotificationItemImpl(type, sender, 0L, text, strings, src)
        item.setMessage(g1)
        // The item is shown for the signed-in account; with none signed in nothing is shown.
        center.onItemAdded(item, g1.getContact().name.orEmpty(), accountSupplierProvider.get().invoke()?.id ?: return)
    }

    override fun startActivity(i: Intent, options: Bundle?) {
        startActivityInternal(i, options)
    }

    /** The app's status (sign-in, status, network) is reported again, and the widgets show it. */
    fun updateStatus() {
        callControllerProvider.get()?.onCallStarted()
        contactCache.refreshStatus()
    }

    /** Whether the service runs, and in the foreground, follows the app's state again. */
    fun updateState() = updateRunningState()

    /** An inactive service gives up the foreground, as when the power controller disables it. */
    fun setActive(active: Boolean) = onEnabledChanged(active)

    /** The notification center is told of the current account again. */
    fun refreshAccount() = setActiveContact(null)

    /** The channels of the account changed: the controller and the widgets read them again. */
    fun refreshChannels() {
        callControllerProvider.get()?.refreshState()
        contactCache.refreshWidgets()
    }

    /** The audio route or its options changed: they are reported again and the widgets redrawn. */
    fun updateAudio() {
        callControllerProvider.get()?.onAudioReady()
        contactCache.refreshStatus()
    }

    /** The outgoing and incoming messages changed: their state is reported again. */
    fun refreshHistory() {
        callControllerProvider.get()?.onPttPressed()
        contactCache.refreshStatus()
    }

    /** Widgets that follow the selection are drawn again with the selected contact. */
    fun refreshSelection() {
        val cache = contactCache
        for (loader in cache.widgetStates.values) {
            cache.updateWidget(loader)
        }
    }

    /** The selected contact is reported again, and the notification shows it. */
    fun updateSelectedContact() {
        callControllerProvider.get()?.release()
        updateServiceNotification()
    }

    /** The account [accountId] signed out: this is reported and its notifications are dropped. */
    fun onSignedOut(accountId: String) {
        log.info("(SVC) Signed out of $accountId")
        callControllerProvider.get()?.onPttReleased()
        notificationCenterProvider.get().clear()
    }

    fun setOnline(online: Boolean) {
        kotlin.reflect.d0_2.h?.setOnline(online)
    }

    /** User activity: the session is no longer idle. */
    fun cancelIdle() {
        kotlin.reflect.d0_2.h?.onlineState?.setIdle(false)
    }

    /** An emergency alert changed: the emergency state is updated and the notification shows it. */
    fun handleAlertUpdate() {
        updateMediaSession()
        updateServiceNotification()
    }

    /** The recents changed: the notification, which shows them, is built again. */
    fun updateRecents() {
        serviceNotification?.onRecentsTimerTick()
    }

    /** The connected devices changed: the audio route is reported again. */
    fun updateDevices() {
        callControllerProvider.get()?.onAudioReady()
    }

    /** The app finished starting: the service concludes its start, the widgets draw their contacts and the running state is updated. */
    fun onAppInitialized() {
        // A service created before the app was ready concludes its creation now.
        initialize()
        contactCache.onAppReady()
        updateRunningState()
    }

    /**
     * One helper for each service instance; its checks read the instance's accountSource and
     * providers.
     */
    val autoConnect = AutoConnect()

    /** Signs an enabled account in on its own, on the terms of [applyProfile]. */
    inner class AutoConnect {
        /** Only when no account is current, the session is ready and no sign-in is running. */
        fun shouldStart(account: app.account3.Account2): Boolean {
            val h1 = kotlin.reflect.d0_2.h ?: return false
            // All four must hold: enabled account, no user name, account ready on d0_2.h, and no
            // sign-in running.
            return account.isEnabled && accountSource.getUserName() == null && h1.isAccountReady()
                && !(signInManagerProvider.get() as SignInManager).isSigningIn()
        }

        // Starts an AUTO sign-in with no further options; callers check shouldStart first.
        fun start(account: app.account3.Account2) {
            (signInManagerProvider.get() as SignInManager).signIn(account, null, null, SignInContext(SignInMethod.AUTO))
        }
    }

    companion object {
        /**
         * -1 until this process posts its first service notification; then the ID in 4112..4122
         * last used.
         */
        @JvmField
        var statusNotificationId: Int = -1

        /**
         * Set by onStartCommand and cleared by onDestroy, so it stays null between onCreate and
         * the first start command.
         */
        @JvmField
        var instance: Svc? = null

        /** The running service, or null while none is created. */
        @JvmStatic
        fun getInstance(): Svc? = instance

        /**
         * True from onCreate until onDestroy; canRunService returns false while it is false unless
         * keepRunning is set.
         */
        @JvmField
        var serviceCreated: Boolean = false

        /**
         * Set in onCreate and cleared by checkMdmConfig; while it is true, canRunService returns
         * true whenever the service is enabled.
         */
        @JvmField
        var keepRunning: Boolean = false

        /** True from the service's onCreate until its onDestroy. */
        @JvmStatic
        val isRunning: Boolean get() = serviceCreated

        /** SPP buttons are kept subscribed only while the service runs. */
        @JvmStatic
        val sppEnabled: Boolean get() = serviceCreated

        /** Shows message as a toast, with icon beside it when one is given. */
        @JvmStatic
        fun showError(message: CharSequence?, icon: android.graphics.drawable.Drawable?) {
            (AppServices.uiManagerProvider.get() as app.ui.UiManager).showToast(message, icon)
        }

        /**
         * True while d0_2.h is null, when an activity is in the foreground, or when the connection
         * state reports a sign-in, so a signed-in app counts as foreground even with no UI
         * visible.
         */
        @JvmStatic
        fun isAppInForeground(): Boolean {
            val h1 = kotlin.reflect.d0_2.h ?: return true
            if ((AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor).isForeground()) {
                return true
            }
            val connectionState = h1.connectionState
            synchronized(connectionState) {
                // The signed-in state is read under the connectionState lock to match its writers.
                return connectionState.isSignedIn()
            }
        }
    }
}
