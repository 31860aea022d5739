/*
 * Drives the app's start-up and then serves as its hub for handler messages, chat events and
 * button input. onCreate stores the caller's callbacks and creates the WeakHandler, and startInit
 * begins the remote-config load with a 6000 ms timeout message. dispatchMessage then launches
 * client creation. startService completes the start only after both the client and the plug-ins
 * report done, and it registers the button, Bluetooth, screen and USB receivers. After that the
 * class relays chat events to ordered listeners, batching contact-selection changes through the
 * handler, and reacts to Bluetooth button connects, drops and presses and to network changes.
 */
package com.seldezo.ui

import android.app.KeyguardManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Message
import android.os.PowerManager
import android.os.SystemClock

import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.account3.AccountManager2
import app.account3.AccountSupplier
import app.analytics.AnalyticsFactory
import analytics.AppClosedAnalytics
import app.analytics.KeyedAnalyticsSink
import app.analytics.MaskedValue
import audio.AudioSessionDataSource
import bluetooth.BluetoothInfoLoggingUseCase
import app.bluetooth.BluetoothManager2
import app.bluetooth.ConnectionListener
import app.bluetooth.ConnectionMode
import bluetooth.DelegateDeviceType
import app.bluetooth.DeviceScanListener
import app.core3.LongBox
import bus.PttBus
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.account2.ButtonKeyDispatcher as PttKeyProcessor
import callbacks.Callback1
import chat.ChatItem
import app.chat.ContactRef
import eventapi.ContactSelection as ContactsSelection
import app.chat.LocationItem
import app.chat.MessageTarget
import app.chat.WeakHandler
import app.dispatch2.ConfigStore
import config.FirebaseConfig
import app.dispatch2.SourcedEntry
import contacts.ContactSelector
import app.ui.AppPaths
import core.AppServices
import app.ui.BusyStateSource
import app.ui.CustomizationProvider
import app.ui.ErrorReporter
import app.ui.EventListener
import app.ui.KeyValueStore
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.ui.ResourceIds
import app.ui.TalkStartReason
import app.ui.AppController
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import app.bus.CodeEventSource
import app.contacts.ContactManager
import audio.PlayerController
import core.UiManager
import coroutines.CoroutineLauncher
import app.buttons.BluetoothLeButtonProfile
import app.buttons.ButtonDeviceFactory
import app.buttons.KeyProfileSelector
import app.buttons.SyroniaKeyHandler
import app.buttons.SonimKeyHandler
import app.buttons.SppPttButton
import app.di.BindingProvider
import app.di.DelegateProvider
import di.LazyBinding
import app.event.ContactSetEvent
import app.event.Event
import app.flags.FeatureFlags
import app.flags.ObserverHost
import app.headset.ButtonState
import app.util2.AppHelpers
import history.HistoryRetentionIntegration
import images.ImageLoaderProvider
import app.jobs.NotificationSource
import app.jobs.PendingJobs
import app.localization.LocalizedStrings
import app.messages.VoiceController
import app.net.HttpClientImpl
import app.core.NetworkState
import app.core.ResponseHandler
import app.settings.NewsBot
import app.notifications.MessageNotificationCenter
import app.notifications.NotificationChannelConfig
import app.photo.ImageUtils
import app.plugins2.PlugIn
import app.plugins2.PlugInHost
import providers.Provider2
import app.resources.PttIds
import sdkbridge.PlatformService
import app.session.BaseContact
import app.session.ConversationHolder
import app.session.NetworkStateTask
import settings.SettingsSetupUseCase
import usb.ReadUsbAction
import usb.ReadUsbUseCase
import app.clock.Clock
import app.clock.IntentUtils
import app.clock.TimeSource
import com.seldezo.sdk.SdkHelperImpl
import com.seldezo.platform.buttons.HeadsetButtonReceiver

import java.util.Optional

/**
 * Most collaborators arrive as providers and are resolved with get() only when a method needs
 * them. The casts in onCreate and startService assume that each binding supplies the named type.
 */
class MainAppController(
	val context: Context,
	private val lightTheme: SourcedEntry<*>,
	private val fontBoost: SourcedEntry<*>,
	private val fixedOrientation: SourcedEntry<*>,
	private val coreEnvironment: AppServices,
	val logger: LogSink,
	val config: ConfigStore,
	val storage: KeyValueStore,
	val time: TimeSource,
	private val clientHelper: Provider2<MainViewModel>,
	private val pttButtonsProvider: Provider2<ButtonRegistry>,
	private val accountsProvider: Provider2<AccountManager2>,
	@JvmField val powerManager: PlaybackBridge,
	val pluginRegistryProvider: Provider2<PlugInHost>,
	val networkEnvironmentProvider: Provider2<*>,
	val contactListNotifications: Provider2<NotificationSource>,
	val uiManagerProvider: Provider2<UiManager>,
	val signInManagerProvider: Provider2<*>,
	private val onlineStatus: BusyStateSource,
	val plugInNotificationManagerProvider: Provider2<*>,
	private val diagnisticsProvider: Provider2<ErrorReporter>,
	private val audioManagerProvider: Provider2<AudioSessionDataSource>,
	private val pttKeyProcessorProvider: Provider2<PttKeyProcessor>,
	val languageManagerProvider: Provider2<LocalizedStrings>,
	private val contactSelectorProvider: Provider2<ContactSelector>,
	private val customizationsProvider: Provider2<CustomizationProvider>,
	val pttBusProvider: Provider2<PttBus>,
	private val getActiveAccountUseCaseFactory: ServiceFactory2,
	private val appInitDelayedActionFactory: ServiceFactory2,
	private val messageEnvironmentProvider: BindingProvider<*>,
	private val messageManagerProvider: BindingProvider<*>,
	private val contactManagerProvider: Provider2<*>,
	private val displayNamesProvider: Provider2<*>,
	private val firebaseConfigProvider: Provider2<FirebaseConfig>,
	private val analyticsProvider: Provider2<KeyedAnalyticsSink>,
	private val bluetoothDiscoveryReceiver: Provider2<BroadcastReceiver>,
	private val bluetoothConnectionStateReceiver: Provider2<BroadcastReceiver>,
	private val widgetsManagerProvider: Provider2<*>,
	private val appClosedAnalyticsProvider: Provider2<AppClosedAnalytics>,
	val consumerUpsellManagerProvider: Provider2<*>,
	private val readUsbUseCaseProvider: Provider2<ReadUsbUseCase>,
	val dispatchSetupProvider: Provider2<*>,
	private val paths: AppPaths,
	private val languageManager: LocalizedStrings,
	private val externalConfigSetupOptional: Optional<ObserverHost>,
	private val messageImageLoaderProvider: LazyBinding,
	private val upsellTagManagerProvider: Provider2<*>,
	private val profileImageHelperFactory: ServiceFactory2,
	private val bluetoothInfoLoggingUseCase: Provider2<BluetoothInfoLoggingUseCase>,
	private val httpClientFactory: ServiceFactory2,
	private val usbReceiverFactory: ServiceFactory2,
	private val keyProfileSelector: KeyProfileSelector,
	val svcWrapperProvider: ServiceFactory2,
	private val historyRetentionIntegration: Provider2<HistoryRetentionIntegration>,
	private val bluetoothLeListProvider: ServiceFactory2,
	val bleClient: Provider2<BluetoothManager2>,
	private val historyProvider: ServiceFactory2,
	private val recentsProvider: Provider2<*>,
	private val settingsSetupUseCaseProvider: Provider2<SettingsSetupUseCase>
) : ScreenLifecycle, MessageTarget, HelperCallback, DeviceScanListener, ConnectionListener, EventListener {

	// Its unwrapParent flag records whether updateWifiLock has resumed the power manager for a
	// WiFi connection. The object is also the monitor for every read and write of that flag.
	private val wifiLock = ProfileImageFactory()
	// Null until onCreate. A non-null handler is what makes a second onCreate return false.
	// Without one, postDelayed drops runnables and onEvent drops events.
	var handler: WeakHandler? = null
	var initialized = false
	// Wall-clock start of the remote-config load, set in startInit and subtracted in the
	// CLIENT_INIT_TIMEOUT log lines.
	private var firebaseStartTimeMs = 0L
	// Set once the PLUGINS_INIT_TIMEOUT message is handled; together with uiReady it gates
	// startService.
	private var pluginsStarted = false
	var pluginsStartTimeMs = 0L
	// Language code of the last channel set-up. updateNotificationChannels skips its work when the
	// current code matches this one, ignoring case.
	private var lastLanguageKey: String? = null
	// Ordered listeners for dispatched events: notifyCallback inserts at the front and addCallback
	// appends. Every access holds the list's own lock.
	private val callbacks = ArrayList<ContactSelectionListener>()
	// Read once by getScreenState, which returns it and clears it.
	var pendingEvent: LocationItem? = null
	// Last text sent by sendStatusUpdate. Only this class writes it, so the same text (ignoring
	// case) is never sent twice in a row.
	private var lastSentStatus: String? = null
	// Makes the first CLIENT_INIT_TIMEOUT message handled win. Later ones, such as the 6000 ms
	// timeout after a success, return at once.
	private var firebaseConfigHandled = false

	/** Makes the avatar renderer that the new-conversations plug-in draws pictures with. */
	val avatarRendererProvider: ServiceFactory2
		get() = profileImageHelperFactory

	/** The config hub that the start-up steps read; the same binding as the remote config. */
	val configHubProvider: Provider2<FirebaseConfig>
		get() = firebaseConfigProvider

	// Held until the client creation is started.
	private var pendingConfig: AnalyticsFactory? = null
	// Like pendingConfig, dispatchMessage wraps it into the client creation task and sets it back
	// to null right after, so it is passed on at most once.
	private var pendingCallback: ((ObserverHost) -> Unit)? = null
	// Invoked once the app is ready.
	private var readyCallback: (() -> Unit)? = null
	// Set by onCreateClientComplete; it is the second gate of startService, next to
	// pluginsStarted.
	private var uiReady = false

	// Contact-selection changes gathered by onEvent until the MSG_COLLATE_CONTACTS message
	// delivers them. Guarded by synchronized(this).
	private var pendingEventBatch: ContactSetEvent? = null
	// Taken from externalConfigSetupOptional in onCreate (null when empty) and read by startInit.
	var externalConfig: ObserverHost? = null
	// Non-zero while a delayed network update scheduled by onNetworkChanged is outstanding. Its
	// own monitor guards it.
	@JvmField val connectivityDebounce = LongBox()

	// Brings the resume/pause state in line with the current network, then posts a
	// NetworkStateTask; it does nothing when d0_2.h is null. The flag is read under the lock to
	// pick a branch and flipped under the lock again, so only the thread that actually changes it
	// calls resume() or pause(). Example: WiFi with networkId 7 and the flag false sets the flag
	// true and calls resume(); a later switch to mobile data sets it false and calls pause().
	fun updateWifiLock(force: Boolean) {
		val contacts = kotlin.reflect.d0_2.h ?: return
		val networkEnvironment = NetworkState.instance
		val isWifi = networkEnvironment.isWifi()
		val hadWifiLock = synchronized(wifiLock) { wifiLock.unwrapParent }
		if (isWifi) {
			if (!hadWifiLock) {
				// Any failure reading the connection info leaves wifiInfo null, which skips
				// setting the flag.
				val wm = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
				var wifiInfo: WifiInfo? = null
				if (wm != null) {
					try {
						wifiInfo = wm.connectionInfo
					} catch (_: Throwable) {
					}
				}
				// A networkId of -1 means WifiInfo has no configured network, so the flag stays
				// off even though isWifi() reported WiFi.
				if (wifiInfo != null && wifiInfo.networkId != -1) {
					logger.info("(APP) Connected to WiFi, acquire lock")
					var acquired = false
					synchronized(wifiLock) {
						if (!wifiLock.unwrapParent) {
							wifiLock.unwrapParent = true
							acquired = true
						}
					}
					if (acquired) {
						AppServices.powerManagerProvider.get().resume()
					}
				}
			} else {
				logger.info("(APP) We have WiFi lock already")
			}
		} else {
			if (hadWifiLock) {
				logger.info("(APP) Release WiFi lock")
				var released = false
				synchronized(wifiLock) {
					if (wifiLock.unwrapParent) {
						wifiLock.unwrapParent = false
						released = true
					}
				}
				if (released) {
					AppServices.powerManagerProvider.get().pause()
				}
			}
		}
		// Notify the contacts manager.
		val connected = networkEnvironment.connected
		// The task is posted on every call, whichever branch ran above; force is only passed
		// through to it.
		val rank = networkEnvironment.getRank()
		val reason = networkEnvironment.getNetworkName()
		contacts.postTask(NetworkStateTask(contacts, connected, rank, reason, force))
		// A status update is tried only while connected; sendStatusUpdate itself drops text that
		// was already sent.
		if (connected) {
			sendStatusUpdate()
		}
	}

	// An account's events (2, 22 and 23) drop the batched changes with their flush, so that the next
	// change starts a batch of its own (a batch left without its flush would hold every later one).
	fun dropPendingEventBatch() {
		// Holds the same monitor as onEvent and the MSG_COLLATE_CONTACTS case, so no batch can be
		// created between removing the message and clearing the field.
		synchronized(this) {
			handler?.removeMessages(MSG_COLLATE_CONTACTS)
			pendingEventBatch = null
		}
	}

	fun dispatchEventToCallbacks(event: ChatItem) {
		// Copies the list under its lock and calls the listeners outside it. A listener may
		// therefore add or remove listeners during the call without a
		// ConcurrentModificationException, and other threads are not blocked on the lock.
		// Listeners run in list order, front first.
		val callbacksToNotify = ArrayList<ContactSelectionListener>()
		synchronized(callbacks) {
			for (cb in callbacks) {
				callbacksToNotify.add(cb)
			}
		}
		for (cb in callbacksToNotify) {
			cb.onItemSelected(event)
		}
	}

	// Ends the active message if it is transmitted through the given device.
	fun endMessageIfDisconnected(device: BaseContact) {
		// While the button registry is disabled, no message is ended.
		if (pttButtonsProvider.get().isDisabled()) {
			return
		}
		// The message manager binding is cast to VoiceController. With no outgoing message, or
		// with one whose account the device does not match, nothing is released.
		val manager = messageManagerProvider.get() as VoiceController? ?: return
		val message = manager.outgoingMessage() ?: return
		if (!device.matches(message.getAccount())) {
			return
		}
		logger.info("(APP) Message end (device disconnected)")
		manager.releaseSession()
	}

	// Sends the customized alternate display text once per distinct value, and only when the
	// Bluetooth client exists and reports support. Null, blank, or equal to the last sent text
	// ignoring case returns early. Example: "On duty" is sent, then "ON DUTY" is skipped, then
	// "Off" is sent.
	fun sendStatusUpdate() {
		val bt = bleClient.get() ?: return
		if (!bt.isSupported()) {
			return
		}
		val status = customizationsProvider.get().customization.getAltDisplay()
		if (status == null || status.isBlank() || status.equals(lastSentStatus, true)) {
			return
		}
		// Recorded before the request goes out, so later calls do not retry a failed send of this
		// same text.
		lastSentStatus = status
		val session = bluetoothLeListProvider.get() as ConversationHolder
		val response = SeldezoActivityHost(bt)
		val dateFormat = Clock.dateFormat
		val currentTime = SystemClock.elapsedRealtime()
		// The response handler gets the session from bluetoothLeListProvider, the send time from
		// elapsedRealtime and a host that wraps the Bluetooth client.
		val h = ResponseHandler(session, currentTime, response)
		val post = HttpClientImpl()
		post.listener = h
		post.setTimeout(20000)
		post.sendFile(status, null, true, true, null)
	}

	// Runs the runnable on the handler: at once for a delay of zero or less, otherwise after delay
	// ms. Before onCreate sets handler, the runnable is dropped silently.
	override fun postDelayed(runnable: Runnable, delay: Long) {
		if (runnable != null) {
			val h = handler
			if (h != null) {
				if (delay > 0) {
					h.postDelayed(runnable, delay)
				} else {
					h.post(runnable)
				}
			}
		}
	}

	// Only LE buttons are handled. A disconnect ends the active message before Svc is told. If
	// Svc.instance is null, no timestamps are set and the button is not saved.
	override fun onConnectResult(address: String, name: String?, connected: Boolean) {
		// clearButtons runs before any check, so it happens even when the registry is disabled or
		// Bluetooth is inactive.
		val registry = pttButtonsProvider.get()
		registry.clearButtons()

		if (registry.isDisabled()) {
			return
		}
		val bt = bleClient.get() ?: return
		if (!bt.isActive()) {
			return
		}

		// Only a BluetoothLeButtonProfile match is handled; any other kind, or no match, returns
		// without action.
		val b = registry.findBleButton(address)
		val btldb = b as? BluetoothLeButtonProfile
		if (btldb != null) {
			if (!connected) {
				// The button disconnected, so end the message if it was sent over it.
				endMessageIfDisconnected(btldb)
			}

			val p = Svc.instance ?: return

			var mode = ConnectionMode.DISCONNECTED
			if (connected) {
				mode = ConnectionMode.CONNECTED
			}

			p.handleIncomingCall(DelegateDeviceType.LE, mode, btldb)
			// These times come from time.elapsedRealtime(), while onDeviceFound stamps SPP buttons
			// with System.currentTimeMillis().
			val now = time.elapsedRealtime()
			if (connected) {
				btldb.lastConnectTime = now
			} else {
				btldb.lastDisconnectTime = now
			}

			// The button stays registered, with its new time.
			registry.save(b)
		}
	}

	// Chooses how to restore the default contact when the helper is shown. A locked keyguard with
	// the screen on leads to a reselect; every other case calls selectDefaultContact(true). A
	// missing keyguard service counts as locked and a missing power service as not interactive, so
	// together they lead to selectDefaultContact(true). Nothing happens when d0_2.h is null.
	override fun onHelperShown(helper: EventSource) {
		val cl = kotlin.reflect.d0_2.h
		if (cl != null) {
			val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
			val locked = keyguardManager?.isDeviceLocked ?: true
			if (locked) {
				val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
				val interactive = pm?.isInteractive ?: false
				if (interactive) {
					cl.reselectDefaultContact()
					return
				}
			}
			cl.selectDefaultContact(true)
		}
	}

	// Returns the pending item once; a second call with no new pendingEvent returns null.
	override fun getScreenState(): LocationItem? {
		val e = pendingEvent
		pendingEvent = null
		return e
	}

	// Same as postDelayed with a zero delay.
	override fun post(runnable: Runnable) {
		postDelayed(runnable, 0)
	}

	override fun postRunnable(what: Runnable?) {
	}

	override fun removeCallback(callback: ContactSelectionListener) {
		synchronized(callbacks) {
			callbacks.remove(callback)
		}
	}

	// Registers a listener that is notified before the others, as the PTT bus is: inserting at
	// index 0 does that. A listener already present keeps its position.
	override fun notifyCallback(callback: ContactSelectionListener) {
		synchronized(callbacks) {
			if (!callbacks.contains(callback)) {
				callbacks.add(0, callback)
			}
		}
	}

	// Appends at the end, after any listener added through notifyCallback; a duplicate is ignored.
	override fun addCallback(callback: ContactSelectionListener) {
		synchronized(callbacks) {
			if (!callbacks.contains(callback)) {
				callbacks.add(callback)
			}
		}
	}

	// Handles the four codes in the companion object on the handler's thread; any other code is
	// ignored.
	override fun dispatchMessage(msg: Message) {
		when (msg.what) {
			CLIENT_INIT_TIMEOUT -> {
				if (firebaseConfigHandled) {
					return
				}
				// arg1 selects only the log line: 0 is the timeout message that startInit
				// schedules, 1 is a success and any other value a failure. Example: a success
				// after 1200 ms logs "succeeded in 1200 ms" and sets firebaseConfigHandled, so the
				// 6000 ms message later returns at the check above.
				when (msg.arg1) {
					0 ->
						logger.error("(APP) Firebase config timed out after 6000 ms")
					1 ->
						logger.info("(APP) Firebase config succeeded in ${time.currentTimeMillis() - firebaseStartTimeMs} ms")
					else ->
						logger.error("(APP) Firebase config failed in ${time.currentTimeMillis() - firebaseStartTimeMs} ms")
				}
				firebaseConfigHandled = true

				// Client creation starts from here whether the config arrived or timed out. The
				// notification source is queued as a pending job, and the main view model gets
				// this controller before the task launches.
				val ch = contactListNotifications.get()
				PendingJobs.addJob(ch)
				val helper = clientHelper.get()
				helper.controller = this
				// The dependencies callback hears of the external config setup only when there is one.
				val createDependencies = pendingCallback?.let { callback ->
					object : Callback1 {
						// The wrapper casts its argument to ObserverHost and calls the stored
						// callback only for a non-null value. With no pendingCallback, the task
						// gets null instead of a wrapper.
						override fun invoke(p1: Any?): Any? = (p1 as ObserverHost?)?.let(callback)
					}
				}
				// ClientCreateTask receives loadConfig to read the stored config, plus
				// onCreateClientComplete to call when it is done, which sets uiReady and tries
				// startService.
				CoroutineLauncher.launch(
					helper.scope.value, null, null,
					ClientCreateTask(helper, ::loadConfig, pendingConfig, createDependencies, this, ::onCreateClientComplete, null),
					3)
				pendingConfig = null
				pendingCallback = null
			}
			// Handled once, like the config case. arg1 0 logs a timeout and any other value a
			// success. Either way startService runs, and it proceeds only if uiReady is also set.
			PLUGINS_INIT_TIMEOUT -> {
				if (pluginsStarted) {
					return
				}
				if (msg.arg1 == 0) {
					logger.error("(APP) Plugins start timed out after 4000 ms")
				} else {
					logger.info("(APP) Plugins start succeeded in ${time.currentTimeMillis() - pluginsStartTimeMs} ms")
				}
				pluginsStarted = true
				startService()
			}
			MSG_SAVE_CONFIG -> {
				// Removing queued copies first collapses several save requests into the one task
				// posted here.
				handler?.removeMessages(MSG_SAVE_CONFIG)
				powerManager.postNamed(AppControllerTask(this, 0), "save config")
			}
			MSG_COLLATE_CONTACTS -> {
				// The batch is taken and cleared under the monitor that onEvent merges into, then
				// dispatched outside it. A message that arrives after an earlier flush finds null
				// and does nothing.
				var evt: ContactSetEvent? = null
				synchronized(this) {
					evt = pendingEventBatch
					pendingEventBatch = null
				}
				if (evt != null) {
					dispatchEventToCallbacks(evt!!)
				}
			}
		}
	}

	// Without a handler every event is dropped with an error log, type 181 included. Events of
	// other types, and type 181 after its own work, go to dispatchEventToCallbacks.
	override fun onEvent(event: ChatItem) {
		val h = handler
		if (h == null) {
			logger.error("(APP) Logic error: there's no handler to send an event to")
			return
		}
		when (event.type) {
			// A type 181 event carrying a ContactRef stores the contact on AppHelpers.store, when
			// there is one. It then initializes the plug-in host before the event is also
			// dispatched.
			181 -> {
				val evt = event as? ContactRef
				if (evt != null) {
					val contact = evt.contact
					val store = AppHelpers.store
					store?.setContact(contact)
					pluginRegistryProvider.get().initialize()
				}
			}
			// Type 7 ContactsSelection events are collated. A disabled one either opens a batch
			// and schedules the flush after 250 ms (1000 ms when pinned), or merges into the open
			// batch without rescheduling. An enabled one merges into an open batch and flushes at
			// once; with no batch it is dispatched alone. Example: disabled at 0 ms, disabled at
			// 100 ms, enabled at 150 ms gives one merged event at 150 ms, and the 250 ms message
			// then finds no batch.
			7 -> {
				val evt = event as? ContactsSelection
				if (evt != null) {
					if (!evt.isEnabled) {
						// Collect the changes and deliver them together a bit later.
						synchronized(this) {
							val p = pendingEventBatch
							if (p != null) {
								p.merge(evt)
							} else {
								pendingEventBatch = ContactSetEvent(evt)
								val mt = if (evt.isPinned) 1000L else 250L
								h.sendMessageDelayed(h.obtainMessage(MSG_COLLATE_CONTACTS), mt)
							}
						}
						// A disabled event is delivered only inside its batch, never on its own.
						return
					}
					synchronized(this) {
						val p = pendingEventBatch
						if (p != null) {
							p.merge(evt)
							h.sendMessage(h.obtainMessage(MSG_COLLATE_CONTACTS))
							// Returning here keeps the merged event from being dispatched a second
							// time below.
							return
						}
					}
				}
			}
		}
		dispatchEventToCallbacks(event)
	}

	// States 0 and 3 end the active message. A connect or drop records its time and the button stays
	// registered; an error records no time. Times here are wall-clock milliseconds.
	override fun onDeviceFound(address: String, name: String?, connectionState: Int) {
		// As in onConnectResult, clearButtons runs before the lookup.
		val registry = pttButtonsProvider.get()
		pttButtonsProvider.get().clearButtons()

		val b = registry.findButtonByAddress(address)
		val spp = b as? SppPttButton
		if (spp != null) {
			// The message end runs before the Svc check below, so it happens even when
			// Svc.instance is null.
			if (connectionState == 0 || connectionState == 3) {
				// The button disconnected, so end the message if it was sent over it.
				endMessageIfDisconnected(spp)
			}

			val p = Svc.instance ?: return

			// Any state other than 0, 2 or 3 gets through the Svc check but causes no call and no
			// save.
			when (connectionState) {
				// Disconnected
				0 -> {
					p.handleIncomingCall(DelegateDeviceType.SPP, ConnectionMode.DISCONNECTED, spp)
					spp.lastDisconnectTime = System.currentTimeMillis()
					registry.save(spp)
				}
				// Connected
				2 -> {
					p.handleIncomingCall(DelegateDeviceType.SPP, ConnectionMode.CONNECTED, spp)
					spp.lastConnectTime = System.currentTimeMillis()
					registry.save(spp)
				}
				// Error
				3 -> {
					p.handleIncomingCall(DelegateDeviceType.SPP, ConnectionMode.ERROR, spp)
				}
			}
		}
	}

	// Ignored while the Bluetooth client is missing or inactive. STATE_ON resets it and
	// STATE_TURNING_OFF disconnects all devices; STATE_OFF and STATE_TURNING_ON change nothing.
	override fun onStateChange(prevState: Int, newState: Int) {
		val bt = bleClient.get() ?: return
		if (!bt.isActive()) {
			return
		}
		when (newState) {
			BluetoothAdapter.STATE_ON -> bt.reset()
			BluetoothAdapter.STATE_TURNING_OFF -> bt.disconnectAll()
		}
	}

	// Turns an SPP button's key change into PTT presses and releases for the key dispatcher. on
	// marks a press, and value goes both to the button's key checks and into ButtonState.
	override fun onDeviceChanged(address: String, name: String?, on: Boolean, value: Int) {
		val shuffle = audioManagerProvider.get()
		val keyDispatcher = pttKeyProcessorProvider.get()
		val b = pttButtonsProvider
		var device = b.get().findButtonByAddress(address)
		// Unless the key dispatcher is already dispatching, an event from an unknown address is
		// dropped. So is any event while the audio source reports shuffled.
		if (!keyDispatcher.isDispatching() && (device == null || shuffle.isShuffled)) {
			return
		}
		val spp = device as? SppPttButton
		if (spp != null) {
			// Two key values switch contacts instead of talking: the locked one selects the
			// previous contact and the hidden one the next, on press only. Their releases are
			// swallowed as well.
			if (spp.isButtonLocked(value)) {
				if (on) {
					contactSelectorProvider.get().selectPrevious(TalkStartReason.Accessory, true, null)
				}
				return
			}
			if (spp.isButtonHidden(value)) {
				if (on) {
					contactSelectorProvider.get().selectNext(TalkStartReason.Accessory, true, null)
				}
				return
			}
		}

		val ev = logger
		// An unknown address is accepted only on a press that carries a name, and a name that
		// isAptt accepts also needs the config flag on. A name equal to a stored SPP button's name
		// is ignored. Otherwise a hold-to-talk device is built for this event only; it is not
		// saved to the registry.
		if (device == null) {
			if (!on || name == null) {
				return
			}
			val byApi = BluetoothLeButtonProfile.isAptt(name)
			if (byApi) {
				val enabled = config.observeFlag().value
				if (!enabled) {
					return
				}
			}
			val list = b.get().getSppButtons()
			val sameDevice = list?.find { button -> (button.getName() ?: "") == name }
			if (sameDevice != null) {
				// This device is already known.
				return
			}
			ev.info("(APP) New spp button")
			device = ButtonDeviceFactory.create(address, name, ButtonMode2.HOLD_TO_TALK, System.currentTimeMillis(), 0L, true)
		}

		// Both branches give the dispatcher a Ptt1 state with the raw value; only the action
		// differs.
		if (on) {
			ev.info("(APP) Button pressed (bt spp)")
			val state = ButtonState(device, ButtonAction.PRESSED, ButtonKey.Ptt1, value, null)
			keyDispatcher.handleEvent(state, null)
		} else {
			ev.info("(APP) Button released (bt spp)")
			val state = ButtonState(device, ButtonAction.RELEASED, ButtonKey.Ptt1, value, null)
			keyDispatcher.handleEvent(state, null)
		}
	}

	// Each time the helper is hidden, reports whether notifications are enabled as the masked
	// push_permission property.
	override fun onHelperHidden(helper: EventSource) {
		val analytics = analyticsProvider.get()
		val permission = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "granted" else "not granted"
		analytics.updateProperties(mapOf("push_permission" to MaskedValue(permission)))
	}

	// Refreshes and logs the network info, then either updates at once (force) or schedules one
	// update in 2000 ms. A pending schedule blocks both paths, forced ones included. Example:
	// three changes within one second schedule a single update, and a forced change during that
	// wait returns without updating.
	override fun onNetworkChanged(force: Boolean) {
		val networkEnvironment = NetworkState.instance
		networkEnvironment.updateNetworkInfo()
		val connected = networkEnvironment.connected
		val networkName = networkEnvironment.getNetworkName()
		val rank = networkEnvironment.getRank()
		if (!connected) {
			logger.info("(APP) (NETWORK) Not connected")
		} else {
			logger.info("(APP) (NETWORK) Connected to $networkName network, rank $rank")
		}

		// Only one delayed update is scheduled at a time.
		synchronized(connectivityDebounce) {
			if (connectivityDebounce.value > 0) {
				return
			}
			if (force) {
				updateWifiLock(true)
			} else {
				connectivityDebounce.value = powerManager.scheduleOnce(2000L, NetworkReconnectListener(this), "connectivity change")
			}
		}
	}

	/**
	 * Builds the components that run on their own once made: the widget manager draws the home
	 * screen widgets and follows the app from then on (it hears the ready event that startService
	 * posts).
	 */
	fun initComponents() {
		widgetsManagerProvider.get()
	}

	// Any failure while resolving or adding the plug-in is logged and swallowed, so the call
	// returns normally.
	fun startPlugin(plugIn: ImageLoaderProvider) {
		try {
			pluginRegistryProvider.get().addPlugIn(plugIn.get() as PlugIn)
		} catch (t: Throwable) {
			logger.logError("Plugin start failed", t)
		}
	}

	// Rebuilds the notification groups and channels only when the language code changes, ignoring
	// case; the first call always runs because lastLanguageKey starts null. The key is stored
	// before the work, so a failure midway is not retried for the same language.
	fun updateNotificationChannels() {
		val strings = languageManagerProvider.get()
		val lang = strings.getLanguageCode()
		if (lastLanguageKey?.equals(lang, true) == true) {
			return
		}
		lastLanguageKey = lang

		val app = uiManagerProvider.get()
		val group = app.getGeneralChannelId()
		val general = strings.getString("notification_group_general")
		val nm = NotificationManagerCompat.from(context)
		// Group ids go through NotificationChannelConfig.buildChannelId, and the group names come
		// from the localized strings.
		nm.createNotificationChannelGroup(NotificationChannelGroupCompat.Builder(NotificationChannelConfig.buildChannelId(context, group)).setName(general).build())

		val muted = app.getMessagesChannelId()
		val groupMuted = strings.getString("notification_group_messages")
		val nm2 = NotificationManagerCompat.from(context)
		nm2.createNotificationChannelGroup(NotificationChannelGroupCompat.Builder(NotificationChannelConfig.buildChannelId(context, muted)).setName(groupMuted).build())

		/* online status notifications */
		NotificationChannelConfig.createChannel(
			context, app.getStatusText(), strings.getString("notification_type_status"),
			app.getGeneralChannelId(), NotificationManagerCompat.IMPORTANCE_LOW, null, false, 0, false)

		val channelId2 = app.getCallAlertChannelId()
		val callAlertString = strings.getString("alert_call_alert")
		val personalName = app.getMessagesChannelId()
		val version = app.getVersionName()
		val sh = FileProviderAlert.zero
		val b = Uri.Builder()
			.scheme("content")
			.authority("${context.packageName}.alert")
			.appendPath(version)
		NotificationChannelConfig.createChannel(context, channelId2, callAlertString, personalName, NotificationManagerCompat.IMPORTANCE_DEFAULT,
			b.build(), true, ContextCompat.getColor(context, ResourceIds.call_alert_user_color), true)

		/* message notifications (app.notifications.MessageNotificationCenter) */
		NotificationChannelConfig.createChannel(context, MessageNotificationCenter.CHANNEL, groupMuted, personalName,
			NotificationManagerCompat.IMPORTANCE_DEFAULT, null, true, 0, true)

		// The trial channel sits under the general channel id at default importance, with no
		// sound.
		val gc = app.getTrialEngagementId()
		val wt = strings.getString("notification_group_seldezo_work_trial")
		NotificationChannelConfig.createChannel(
			context, gc, wt, app.getGeneralChannelId(), NotificationManagerCompat.IMPORTANCE_DEFAULT, null, false, 0, false)
	}

	// Returns false if the app was already initialized.
	override fun onCreate(factory: AnalyticsFactory?, callback: ((ObserverHost) -> Unit)?, readyCallback2: (() -> Unit)?): Boolean {
		// A second call returns false before touching the stored callbacks, since handler is set
		// only by the first.
		if (handler != null) {
			logger.error("(APP) Multiple app instance initialization detected")
			return false
		}

		// Kept for dispatchMessage and startService, which use them later.
		pendingConfig = factory
		pendingCallback = callback
		readyCallback = readyCallback2

		AppServices.logger.info("Init core")
		paths.setAppName("Seldezo")
		NetworkState.instance.context = context

		val languageTracker = AudioStateListener(this)
		languageManager.addListener(languageTracker)

		com.facebook.internal.j0_2.deviceKind = "mobile"
		com.facebook.internal.j0_2.platform = if (IntentUtils.isNokiaDevice()) "nokiax" else "android"

		// When the test class is present, the power manager is set active and unmuted, a handler
		// is made and true is returned. The SDK helper, startInit and every receiver registration
		// are skipped.
		var isInstrumentationTest = false
		// Instrumented tests are detected by the presence of the test class.
		try {
			Class.forName("com.seldezo.platform.CryptoTest")
			isInstrumentationTest = true
		} catch (_: ClassNotFoundException) {
		}
		if (isInstrumentationTest) {
			val pm = powerManager
			pm.setActive(true)
			pm.setMuted(false)
			handler = WeakHandler(this)
			logger.error("(APP) Instrumented testing detected")
			return true
		}

		logger.info("(APP) Create")

		externalConfig = externalConfigSetupOptional.orElse(null)

		handler = WeakHandler(this)
		pttBusProvider.get().attachCallbackRegistry(this)

		val accountSupplier = getActiveAccountUseCaseFactory.get() as AccountSupplier
		val accountManager = accountsProvider.get()
		val app = appInitDelayedActionFactory.get() as AppInitDelayedAction
		// Any Throwable while building the SDK helper leaves sdk null, so the platform service
		// provider is not set and start-up continues without it. The "detected" log line is
		// written before the attempt.
		val sdk: SdkHelperImpl? = try {
			logger.info("(SDK) Client SDK detected")
			val instance = SdkHelperImpl(
				context,
				logger,
				audioManagerProvider as Provider2<PlayerController>,
				languageManagerProvider,
				contactSelectorProvider,
				uiManagerProvider as Provider2<AppController>,
				config,
				customizationsProvider,
				pttBusProvider as Provider2<CodeEventSource>,
				signInManagerProvider as Provider2<SignInManager>,
				onlineStatus,
				accountSupplier,
				accountManager,
				app,
				DelegateProvider().apply { delegate = messageEnvironmentProvider },
				DelegateProvider().apply { delegate = messageManagerProvider },
				contactManagerProvider as Provider2<ContactManager>,
				displayNamesProvider as Provider2<ContactNameFormatter>)
			instance
		} catch (_: Throwable) {
			null
		}
		if (sdk != null) {
			PlatformService.zServiceProvider = sdk
			logger.info("Client SDK integration is enabled")
		} else {
			logger.error("Client SDK integration is disabled")
		}

		// startInit runs now only if storage.init() succeeds. Otherwise a StorageReadyCollector on
		// a new app scope waits on observeReady.
		val storage = this.storage
		if (storage.init()) {
			logger.info("(APP) Storage is unlocked, proceeding with initialization")
			startInit()
		} else {
			// The initialization continues once the storage becomes available.
			logger.info("(APP) Storage is locked, postponing the initialization")
			val scope = ImageUtils.createAppScope()
			AppHelpers.collectIn(storage.observeReady(), scope, StorageReadyCollector(this, scope, 1))
		}
		// The elapsed time is measured from the diagnostics start time, not from the start of this
		// call.
		logger.info("(APP) Create completed in ${time.currentTimeMillis() - diagnisticsProvider.get().getElapsedTime()} ms")
		return true
	}

	// Needs onCreate to have run first: without a handler, no 6000 ms timeout is scheduled and
	// client creation depends on another CLIENT_INIT_TIMEOUT message.
	fun startInit() {
		val then = time.currentTimeMillis()
		logger.info("(APP) Init")
		val cleanup = historyRetentionIntegration.get()
		val externalConfig = externalConfig
		cleanup.retentionTimer = externalConfig
		// The five feature flags are removed from the external config's last observer before the
		// logger and history retention read it.
		if (externalConfig != null) {
			val configData = externalConfig.lastObserver
			if (configData != null) {
				configData.removeValue(FeatureFlags.adminBeta)
				configData.removeValue(FeatureFlags.useAuthTokens)
				configData.removeValue(FeatureFlags.debugMenu)
				configData.removeValue(FeatureFlags.debugHistory)
				configData.removeValue(FeatureFlags.analyticsDebug)
			}
		}
		logger.configure(this.externalConfig)
		storage.init()
		// The stored accounts are read before anything asks for them: a new process shows them, and its client signs the current one in (ClientActionTask 18).
		accountsProvider.get().reloadAll()

		val activityRef = SeldezoActivity.currentActivity
		val dateFormat = Clock.dateFormat
		// The first-event time uses SystemClock.elapsedRealtime, while firebaseStartTimeMs uses
		// the wall clock from time.
		SeldezoActivity.firstEventTime = SystemClock.elapsedRealtime()
		firebaseStartTimeMs = time.currentTimeMillis()
		firebaseConfigProvider.get().initialize(this.externalConfig, logger, accountsProvider.get(), ConnectionEventHandler(this, 0))
		val h = handler
		// CLIENT_INIT_TIMEOUT with arg1 0 after 6000 ms makes client creation start even if the
		// remote config never answers.
		h?.sendMessageDelayed(h.obtainMessage(CLIENT_INIT_TIMEOUT, 0, 0), 6000L)

		// From here on, the three settings entries read their values from storage.
		lightTheme.source = storage
		fontBoost.source = storage
		fixedOrientation.source = storage
		updateNotificationChannels()

		// startService later checks the key handler chosen here, both to leave out some button
		// actions and to skip the knob receiver.
		AppHelpers.store = keyProfileSelector.invoke()

		val pm = powerManager
		// The power manager is stopped before the native-libraries task (code 1) is posted to it.
		pm.stop()

		val networkEnvironment = NetworkState.instance
		networkEnvironment.updateNetworkInfo()
		pm.logEvent("load native libs")
		logger.info("(APP) Loading native libs")
		pm.postNamed(AppControllerTask(this, 1), "load native libs")
		val bus = pttBusProvider.get()
		// Bus events go to ConnectionEventHandler with code 1, on a fresh app scope.
		bus.collectAll(ImageUtils.createAppScope(), ConnectionEventHandler(this, 1))
		logger.info("(APP) Init complete in ${time.currentTimeMillis() - then} ms")
	}

	/** Reads the app config that saveConfig stored and applies it (ActionInvoker2 case 2). */
	private fun loadConfig(): ConfigStore = ActionInvoker2(0, this, MainAppController::class.java, "loadConfig", "loadConfig()Lapp/dispatch2/ConfigStore;", 0, 2).invoke() as ConfigStore

	/** Adds the app's plug-ins to the plug-in host and loads them (ActionInvoker2 case 3); the client creation runs it once the client exists. */
	fun startPlugins() {
		ActionInvoker2(0, this, MainAppController::class.java, "startPlugins", "startPlugins()V", 0, 3).invoke()
	}

	/** Writes the app config to storage under "config", where the start reads it back from. */
	fun saveConfig() {
		// serialize writes it under the config's lock, as other threads (a sign-in's restore, the service's start) change it.
		if (!storage.putString("config", config.serialize())) {
			// A failed write is only logged; callers get no result.
			logger.error("(APP) Failed to save the app config data")
		}
	}

	// Runs when client creation completes; startService still waits for pluginsStarted.
	private fun onCreateClientComplete() {
		uiReady = true
		startService()
	}

	// Completes the start once both the plugins and the client are ready.
	fun startService() {
		// Does nothing while offline. Otherwise it finishes only once both gates are set, so
		// whichever of onCreateClientComplete and the plug-ins message comes second carries it
		// through. readyCallback is called and then cleared, so it fires at most once.
		val uiManager = uiManagerProvider
		if (uiManager.get().isOffline()) {
			return
		}
		if (pluginsStarted && uiReady) {
			uiManager.get().setInitialized(true)
			analyticsProvider.get().onReset()
			// NewsBot is built only outside debug mode, and its construction is its whole use
			// here.
			if (!uiManager.get().isDebug()) {
				NewsBot(logger, languageManager, config, storage, powerManager, networkEnvironmentProvider, analyticsProvider,
					messageImageLoaderProvider as BindingProvider<*>, customizationsProvider, upsellTagManagerProvider, contactManagerProvider,
					httpClientFactory, historyProvider, recentsProvider, accountsProvider, pttBusProvider)
			}
			settingsSetupUseCaseProvider.get().execute()
			val elapsed = time.currentTimeMillis() - diagnisticsProvider.get().getElapsedTime()
			logger.info("(APP) Ready in $elapsed ms")
			readyCallback?.invoke()
			readyCallback = null

			// Event type 175 is posted after the ready callback has run.
			pttBusProvider.get().post(Event(175))

			// Headset media buttons and the BlueMeltatia headset connection (first-commit start).
			services.Services.mediaButtons().register(context)
			// The headset connection is created and opened only when button events are available.
			app.ui.AppServices.buttonEvents()?.let { buttonEvents ->
				val connection = blueparrott.BlueMeltatiaConnection(context, buttonEvents, services.Services.bluetoothDevices(),
					services.Services.language(), core.Core.logger(), core.Core.Device(context))
				app.ui.AppServices.setBlueMeltatia(connection)
				connection.open()
			}
			// The headset SDK's connection: it follows the audio route's headset and hands its PTT button on.
			(app.ui.AppServices.blueMeltatiaSdkConnectionProvider.get() as app.bluetooth.BluetoothController).startScan()
			// The LE buttons' connects and drops reach onConnectResult, the SPP buttons' onDeviceFound (startPlugins takes these listeners off again).
			bleClient.get()?.addConnectionListener(this)
			(app.ui.AppServices.sppClientProvider.get() as app.bluetooth.BluetoothHost).addListener(this)

			// The store's purchases: the IAP manager submits their updates, and the billing connects
			// and queries its products.
			val billing = app.ui.AppServices.iapClientProvider.get() as app.iap2.BillingApi
			// The IAP manager is initialized before the billing connection starts.
			app.iap2.IapManager(le.e_2 { billing }, kotlinx.coroutines.Dispatchers.IO, accountsProvider.get(), logger,
				app.ui.AppServices.cryptoProvider.get() as app.crypto.CryptoEngine, uiManagerProvider.get(), languageManager, httpClientFactory,
				analyticsProvider.get()).init()
			billing.startConnection()

			// Vendor headset events are accepted only with this company id category.
			val headsetFilter = IntentFilter("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT")
			headsetFilter.addCategory("android.bluetooth.headset.intent.category.companyid.85")
			IntentUtils.registerReceiver(context, HeadsetButtonReceiver(), headsetFilter)

// This action is received only when it carries the app's package as its category.
val enusFilter = IntentFilter("kr.co.enus.android.button.DEVICE")
enusFilter.addCategory(context.packageName)
IntentUtils.registerReceiver(context, PttButtonReceiver(), enusFilter)

val discoveryFilter = IntentFilter()
discoveryFilter.addAction(BluetoothDevice.ACTION_FOUND)
discoveryFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
discoveryFilter.addAction(BluetoothDevice.ACTION_UUID)
discoveryFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
// The discovery and connection-state receivers are registered as exported.
ContextCompat.registerReceiver(context, bluetoothDiscoveryReceiver.get(), discoveryFilter, ContextCompat.RECEIVER_EXPORTED)

val connectionFilter = IntentFilter()
connectionFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
ContextCompat.registerReceiver(context, bluetoothConnectionStateReceiver.get(), connectionFilter, ContextCompat.RECEIVER_EXPORTED)

			// The selected key handler is initialized after the Bluetooth receivers are
			// registered.
			val a = AppHelpers.store
			a?.init()

			// PTT and emergency key actions from many device makers all go to one
			// PttButtonReceiver, which is registered only on API 26 and above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
val pttFilter = IntentFilter()
pttFilter.addAction("com.seldezo.ptt.down")
pttFilter.addAction("com.seldezo.ptt.up")
pttFilter.addAction("com.seldezo.ptt.toggle")
pttFilter.addAction("com.seldezo.intent.buttonExtra1.down")
pttFilter.addAction("com.seldezo.intent.buttonExtra1.up")
pttFilter.addAction("com.seldezo.intent.buttonExtra2.down")
pttFilter.addAction("com.seldezo.intent.buttonExtra2.up")
pttFilter.addAction("com.seldezo.intent.buttonExtra3.down")
pttFilter.addAction("com.seldezo.intent.buttonExtra3.up")
pttFilter.addAction("com.seldezo.intent.buttonExtra4.down")
pttFilter.addAction("com.seldezo.intent.buttonExtra4.up")
pttFilter.addAction("com.seldezo.intent.buttonSOS.down")
pttFilter.addAction("com.seldezo.intent.buttonSOS.up")
pttFilter.addAction("com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE")
pttFilter.addAction("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY")
pttFilter.addAction("com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT")
pttFilter.addAction("com.kyocera.intent.action.SOS_BUTTON")
pttFilter.addAction("com.ruggear.intent.action.PTT.CHANNEL.next")
pttFilter.addAction("com.ruggear.intent.action.PTT.CHANNEL.prev")
pttFilter.addAction("com.ruggear.intent.action.SOS")
pttFilter.addAction("com.runbo.ptt.key.down")
pttFilter.addAction("com.runbo.ptt.key.up")

				// These actions are not registered when the Sonim key handler is in use.
				if (AppHelpers.store !is SonimKeyHandler) {
pttFilter.addAction("com.kodiak.intent.action.PTT_BUTTON")
pttFilter.addAction("com.kodiak.intent.action.KEYCODE_SOS")
pttFilter.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY")
pttFilter.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY")
				}

pttFilter.addAction("com.kyocera.intent.action.PTT_BUTTON")
pttFilter.addAction("com.dfl.a9.camdown")
pttFilter.addAction("com.dfl.a9.camup")
pttFilter.addAction("com.android.extKey.voice.down")
pttFilter.addAction("com.android.extKey.voice.up")
pttFilter.addAction("com.android.extKey.one.down")
pttFilter.addAction("com.android.extKey.one.up")
pttFilter.addAction("com.android.extKey.two.down")
pttFilter.addAction("com.android.extKey.two.up")
pttFilter.addAction("com.android.extKey.three.down")
pttFilter.addAction("com.android.extKey.three.up")
pttFilter.addAction("android.intent.action.button1Key")
pttFilter.addAction("android.intent.action.button2Key")
pttFilter.addAction("android.intent.action.PTT.down")
pttFilter.addAction("android.intent.action.PTT.up")
pttFilter.addAction("android.intent.action.SOS.down")
pttFilter.addAction("android.intent.action.sos.down")
pttFilter.addAction("android.intent.action.SOS.up")
pttFilter.addAction("android.intent.action.sos.up")
pttFilter.addAction("android.intent.action.FUNC_LONG_PRESS")
pttFilter.addAction("com.android.action.KEYCODE_FORWARD_NEW")
pttFilter.addAction("com.android.action.KEYCODE_BACKWARD")
pttFilter.addAction("com.android.action.KEYCODE_SURE")
pttFilter.addAction("com.elektrobit.pttbutton.PTTBUTTON_DOWN")
pttFilter.addAction("com.elektrobit.pttbutton.PTTBUTTON_UP")
pttFilter.addAction("com.bittium.emergencybutton.EMERGENCY_DOWN")
pttFilter.addAction("com.bittium.emergencybutton.EMERGENCY_UP")
pttFilter.addAction("android.intent.action.FUNCTION_KEY_DOWN_PRESSED")
pttFilter.addAction("android.intent.action.FUNCTION_KEY_RELEASED")
pttFilter.addAction("android.intent.action.FUNCTION_KEY1_DOWN_PRESSED")
pttFilter.addAction("android.intent.action.FUNCTION_KEY1_RELEASED")
pttFilter.addAction("com.apollo.intent.action.PTT_BUTTON")
pttFilter.addAction("com.apollo.intent.action.PANIC_BUTTON")
pttFilter.addAction("com.symbol.button.L2")
pttFilter.addAction("com.symbol.button.R2")
pttFilter.addAction("com.samsung.android.knox.intent.action.HARD_KEY_REPORT")
pttFilter.addAction("com.android.ptt.down")
pttFilter.addAction("com.android.ptt.up")

// The receiver priority comes from a resource, so ordered broadcasts reach this receiver according
// to that configured value.
pttFilter.priority = context.resources.getInteger(PttIds.ptt_button_receiver_priority)
IntentUtils.registerReceiver(context, PttButtonReceiver(), pttFilter)

// A separate receiver takes this action with the DEFAULT category, which the filter above does not
// declare.
val kyoceraFilter = IntentFilter("com.kyocera.android.intent.action.PTT_BUTTON")
kyoceraFilter.addCategory("android.intent.category.DEFAULT")
IntentUtils.registerReceiver(context, PttButtonReceiver(), kyoceraFilter)
			}

			// The channel knob receiver also needs API 26 and is skipped when the selected key
			// handler is the type tested here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppHelpers.store !is SyroniaKeyHandler) {
val knobFilter = IntentFilter()
knobFilter.addAction("com.seldezo.intent.channelDown")
knobFilter.addAction("com.seldezo.intent.channelUp")
knobFilter.addAction("com.seldezo.intent.setChannel")
knobFilter.addAction("android.intent.action.CHANNELDOWN.down")
knobFilter.addAction("android.intent.action.CHANNELUP.down")
knobFilter.addAction("android.intent.action.P2.down")
knobFilter.addAction("android.intent.action.P3.down")
knobFilter.addAction("android.intent.action.CHANNELUP")
knobFilter.addAction("android.intent.action.CHANNELDOWN")
knobFilter.addAction("com.dfl.knob")
knobFilter.addAction("com.kodiak.intent.action.ROTARY_KNOB")
knobFilter.addAction("android.intent.action.pttDown.down")
knobFilter.addAction("android.intent.action.pttUp.down")
IntentUtils.registerReceiver(context, ChannelKnobReceiver(), knobFilter)
			}

// Screen on and screen off broadcasts go to one ScreenReceiver.
val screenFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
screenFilter.addAction(Intent.ACTION_SCREEN_OFF)
IntentUtils.registerReceiver(context, ScreenReceiver(), screenFilter)

bluetoothInfoLoggingUseCase.get().invoke()

appClosedAnalyticsProvider.get().init()

// The USB receiver hears attach, detach and the app's permission result; right after, the devices
// are read once with the default action.
val usbFilter = IntentFilter()
usbFilter.addAction("com.seldezo.core.UsbReceiver.ACTION_USB_PERMISSION")
usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
IntentUtils.registerReceiver(context, usbReceiverFactory.get() as BroadcastReceiver, usbFilter)
readUsbUseCaseProvider.get().invoke(ReadUsbAction.DEFAULT)

// Once the start completes, the controller stops listening to activity transitions.
ActivityTransitionTracker.instance.removeListener(this)
		}
	}

	// Logs and returns false instead of throwing when the library cannot be loaded, for example on
	// an UnsatisfiedLinkError.
	fun loadLibrary(name: String): Boolean {
		try {
			System.loadLibrary(name)
			return true
		} catch (t: Throwable) {
			logger.logError("(APP) Failed to load $name module", t)
		}
		return false
	}

	// The name is prefixed with "seldezo.". On Android, "x" loads libzello.x.so.
	fun loadSeldezoLibrary(name: String): Boolean {
		// System.loadLibrary maps a name to lib<name>.so, so "audio" loads libseldezo.audio.so.
		return loadLibrary("seldezo.$name")
	}

	companion object {
		/**
		 * Message codes for WeakHandler. They must stay distinct from each other and from any
		 * other code sent to this handler.
		 */
		private const val CLIENT_INIT_TIMEOUT = 10
		private const val PLUGINS_INIT_TIMEOUT = 11
		private const val MSG_SAVE_CONFIG = 13
		private const val MSG_COLLATE_CONTACTS = 14
	}
}
