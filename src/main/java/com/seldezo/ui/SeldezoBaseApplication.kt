/*
 * Bootstraps the whole app process and routes its app-wide events. The constructor fills the Core
 * and Services singletons and creates the settings objects. onCreate loads those settings, picks a
 * hardware-button driver and starts the worker and the native-library load, then fetches remote
 * config with a 6-second fallback (message 10). Message 10 loads the app config and calls
 * startApplication, which registers plugins and posts message 11 when they report started or after
 * 4 seconds; message 11 runs the one-time setup of receivers and listeners. All state changes go
 * through one EventHandler, message codes 10 to 16, and the static listener list is always copied
 * under its own lock before callbacks run.
 */
package com.seldezo.ui

import account.AccountImpl
import account.EnvironmentProvider
import accessories.AccessoryState
import accessories.AccessoryType
import alerts.AlertsPlugin
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.Surface
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import avatars.AvatarOptions
import blueparrott.BlueMeltatiaConnection
import bluetooth.LeListener
import bluetooth.SppListener
import buttons.ButtonAction
import buttons.ButtonFunction
import buttons.ButtonMode
import buttons.DeviceButtons
import buttons.DeviceButtonsHolder
import buttons.MessageSource
import calls.CallEvent
import calls.PendingCall
import client.AppConfiguration
import client.AppConfigurationHolder
import client.AppState
import client.ButtonDevice
import client.Client
import client.Components
import client.ConfigListener
import client.Logger
import client.UserDataLoader
import com.lanrinex.pocindonesia.R
import com.kyocera.mdm.MdmPolicyManager
import com.kyocera.mdm.ProgrammableKeySettings
import com.seldezo.platform.audio.AudioPool
import com.seldezo.platform.buttons.HeadsetButtonReceiver
import com.seldezo.platform.plugins.PluginManagerImpl
import com.seldezo.platform.plugins.Plugins
import com.seldezo.ui.shareddevicesplugin.SharedDevicesPlugin
import com.seldezo.universalapkplugin.UniversalApkPlugin
import config.Config
import contacts.Contact
import core.AudioEvents
import app.ui.TalkStartReason
import core.Core
import core.ErrorReporter
import core.Flags
import core.Policies
import core.PushTokenObserver
import core.Restriction
import core.Restrictions
import crashes.CrashReporting
import dagger.hilt.android.HiltAndroidApp
import devices.ApttDevice
import devices.ISafeButtons
import devices.KnownSppDevice
import devices.KyoceraDevices
import devices.MalataButtons
import devices.OptionalButtons
import devices.RuggearButtons
import devices.SonimButtons
import devices.SpectralinkButtons
import devices.SppDevice
import devices.ZebraButtons
import diagnostics.DiagnosticsPlugin
import display.DisplayScale
import errors.ErrorHooks
import events.Dispatch
import events.Event
import events.EventHandler
import events.MessageHandler
import extras.ExtrasPlugin
import featureflags.Features
import formatting.Formatter
import graphics.Icons
import hardware.ButtonEvent
import identity.ClientInfo
import images.ImageCacheImpl
import locations.LocationsPlugin
import logging.LogFile
import notifications.NotificationChannels
import notifications.NotificationListener
import observers.Observer
import org.json.JSONObject
import profiles.ProfilePlugin
import recents.RecentsListener
import reports.ReportsPlugin
import services.AppInfo
import services.KeyHandler
import services.NetworkState
import services.Overlays
import services.PlatformFactory
import services.RemoteConfig
import services.RsaPrivateKey
import services.RsaPublicKey
import services.Services
import services.Storage
import services.TimeProvider
import services.Utils
import services.Worker
import sessions.SessionListener
import settings.BluetoothSettings
import settings.PttSettings
import settings.SppSettings
import system.BatteryOptimizations
import app.clock.Clock
import system.PlatformCheck
import system.Runner
import system.Runners
import theme.ThemeManager
import tokens.PushTokenReader
import util.DeviceLog
import util.LongHolder
import util.Strings
import widgets.WidgetsPlugin
import workers.WorkerRunner
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The application object is both the Android Application and the app's message hub: MessageHandler
 * receives the handler's messages in handleMessage, EventSink takes events through sendEvent, and
 * the Bluetooth, push-token, audio and auto-hide callbacks all enter here, then fan out to the
 * AppListener list or the subclass hooks declared at the end.
 */
@HiltAndroidApp
abstract class SeldezoBaseApplication : Hilt_SeldezoBaseApplication, MessageHandler, Runner, SppListener,
    LeListener, PushTokenObserver, ListenerHost, AudioEvents, AutoHideHost, EventSink {

    /**
     * Process-wide state that static callers reach without a context. instance is set in the
     * constructor, so it is non-null for the whole life of the process once Android has built the
     * application. listeners is guarded by synchronizing on the list itself. lastFontScale,
     * lastScreenLayout and landscape record the last configuration seen by updateConfiguration,
     * which compares against them to skip work when nothing changed.
     */
    companion object {
        const val appVersion = 0
        private var instance: SeldezoBaseApplication? = null
        /**
         * Every method that notifies listeners copies this list inside synchronized(listeners) and
         * calls out after leaving the lock. A listener can therefore add or remove listeners from
         * inside its own callback without a ConcurrentModificationException, and it is never
         * called while the lock is held.
         */
        private val listeners = ArrayList<AppListener>()
        /**
         * Holds the font scale times 1000 as an Int, so a scale of 1.15 is stored as 1150 and
         * compared as an integer rather than as a float.
         */
        private var lastFontScale = 0
        private var lastScreenLayout = 0
        private var landscape = false

        // loadLibrary loads a native library and reports its exceptions.
        @JvmStatic
        private fun loadLibrary(name: String): Boolean {
            // Throwable is caught because a missing or broken .so raises UnsatisfiedLinkError,
            // which is an Error and not an Exception. Returning false instead of throwing lets the
            // || chain in verifyNativeLibraries stop at the first failure and report it once.
            try {
                System.loadLibrary(name)
                return true
            } catch (ex: Throwable) {
                Core.logger().exception("(INIT) Failed to load $name module", ex)
                return false
            }
        }

        // loadSeldezoLibrary loads a Seldezo native library and reports its exceptions.
        @JvmStatic
        private fun loadSeldezoLibrary(name: String): Boolean {
            // Only the prefix is added here; System.loadLibrary then maps the name to the
            // platform's file name, so "opus" is loaded from libseldezo.opus.so on Android.
            return SeldezoBaseApplication.loadLibrary("seldezo.$name")
        }

        @JvmStatic
        fun sendChannelConnectionIntent(channelConnection: String?) {
            // The extra rides on the main intent under a fixed key, so whichever activity that
            // intent resolves to receives the channel connection value, including null.
            val intent = Services.createMainIntent()
            intent.putExtra("com.seldezo.channelConnection", channelConnection)
            val activity = MainActivity.getRunningActivity()
            // processed is true exactly when a MainActivity was running, so the intent is started
            // once: posted to that activity's UI thread, or started straight away from the
            // caller's thread when no activity is running.
            var processed = false
            // With a running MainActivity, the start is posted to its UI thread. Otherwise it
            // starts from the caller's thread, on the running application (Services.application).
            if (activity != null) {
                activity.runOnUiThread { Services.application.startActivity(intent) }
                processed = true
            }
            if (!processed) {
                Services.application.startActivity(intent)
            }
        }

        @JvmStatic
        fun sendContactInvitationIntent(contactInvitation: String?, channelHashes: Array<String>?) {
            // Same routing as sendChannelConnectionIntent. The channel hashes are added only when
            // non-null, so the receiver finds the extra absent rather than present with a null
            // array.
            val intent = Services.createMainIntent()
            intent.putExtra("com.seldezo.contactInvitation", contactInvitation)
            if (channelHashes != null) {
                intent.putExtra("com.seldezo.channelHashes", channelHashes)
            }
            val activity = MainActivity.getRunningActivity()
            var processed = false
            if (activity != null) {
                activity.runOnUiThread { Services.application.startActivity(intent) }
                processed = true
            }
            if (!processed) {
                Services.application.startActivity(intent)
            }
        }

        @JvmStatic
        fun addListener(listener: AppListener?) {
            // Null is ignored and a listener that is already present is not added again, so each
            // listener is called once per notification however often it is registered.
            if (listener == null) {
                return
            }
            synchronized(SeldezoBaseApplication.listeners) {
                if (!SeldezoBaseApplication.listeners.contains(listener)) {
                    SeldezoBaseApplication.listeners.add(listener)
                }
            }
        }

        @JvmStatic
        fun removeListener(listener: AppListener?) {
            if (listener == null) {
                return
            }
            // ArrayList.remove returns false for a listener that was never added, so removing
            // twice or removing an unknown listener does nothing.
            synchronized(SeldezoBaseApplication.listeners) { SeldezoBaseApplication.listeners.remove(listener) }
        }

        @JvmStatic
        fun isLandscape(): Boolean {
            // Changed only by updateConfiguration, so it reflects the orientation seen at the last
            // configuration change or forced update, and is false before the first one.
            return SeldezoBaseApplication.landscape
        }

        @JvmStatic
        fun getInstance(): SeldezoBaseApplication? {
            return SeldezoBaseApplication.instance
        }

        @JvmStatic
        fun getOverscrollBottom(landscape: Boolean): Int {
            // The bottom overscroll is read from a separate dimension resource for landscape and
            // for portrait, chosen by the caller's flag rather than by the stored orientation.
            return Dimensions.pixels(
                if (landscape) R.dimen.list_overscroll_bottom_landscape else R.dimen.list_overscroll_bottom_portrait
            )
        }

        @JvmStatic
        fun getDividerHeight(): Int {
            return Dimensions.pixels(R.dimen.list_divider_height)
        }

        @JvmStatic
        fun getOverscrollTop(landscape: Boolean): Int {
            return Dimensions.pixels(
                if (landscape) R.dimen.list_overscroll_top_landscape else R.dimen.list_overscroll_top_portrait
            )
        }

        @JvmStatic
        fun postPluginsStarted(application: SeldezoBaseApplication) {
            // Message 11 with arg1 = 1 means the plugins reported that they have started;
            // startApplication also posts message 11 with arg1 = 0 after 4 seconds as a timeout.
            // handleMessage runs the initialization for whichever arrives first. handler!! needs
            // onCreate to have created the handler already.
            application.handler!!.sendMessage(
                application.handler!!.obtainMessage(
                    11, 1, 0
                )
            )
        }

        @JvmStatic
        fun postFirebaseConfig(application: SeldezoBaseApplication, success: Boolean) {
            // Message 10 carries arg1 = 1 for a successful remote-config fetch and 2 for a failed
            // one; onCreate queues arg1 = 0 after 6 seconds as the timeout. Only the first of
            // these that handleMessage sees loads the config and starts the application.
            application.handler!!.sendMessage(
                application.handler!!.obtainMessage(
                    10, if (success) 1 else 2, 0
                )
            )
        }

        @JvmStatic
        fun refreshTheme(application: SeldezoBaseApplication) {
            application.updateTheme()
        }

        @JvmStatic
        fun getHandler(application: SeldezoBaseApplication): EventHandler? {
            return application.handler
        }

        @JvmStatic
        fun startActivitySafely(context: Context?, intent: Intent): Boolean {
            // With no context nothing is started or logged, and the caller gets false.
            if (context == null) {
                return false
            }
            // Throwable covers both ActivityNotFoundException and SecurityException from
            // startActivity; the user sees the generic "error_unknown" text instead of the app
            // crashing.
            try {
                context.startActivity(intent)
                return true
            } catch (ex: Throwable) {
                Core.logger().exception(
                    "Failed to start an activity [" + intent.toString() + "]", ex
                )
                Svc.showError(Services.language().getString("error_unknown"), null)
                return false
            }
        }

        @JvmStatic
        fun loadAppConfig(application: SeldezoBaseApplication): Config {
            val start = SystemClock.elapsedRealtime()
            var o: JSONObject
            // Any failure while reading or parsing, such as a missing "config" entry or malformed
            // JSON, is logged and replaced by an empty JSONObject, so loading always reaches
            // appComponent.load.
            try {
                val s = (Storage.get() as Storage).read("config")
                o = JSONObject(s)
            } catch (ex: Throwable) {
                Core.logger().exception("Failed to load the app config data", ex)
                o = JSONObject()
            }
            if (o.length() == 0) {
                Core.logger().info("Config is empty")
            }
            Core.logger().info(
                "Loaded config in " + (SystemClock.elapsedRealtime() - start) + " ms"
            )
            // The same AppConfiguration that the constructor installed as Services.config and
            // Core.settings is filled in place and returned, so ClientStartup's start callback
            // works with the live settings object and not a copy.
            val a = ConfigLoadListener(application)
            application.appComponent.load(o, a)
            return application.appComponent
        }

        @JvmStatic
        fun startApplication(application: SeldezoBaseApplication, session: Client) {
            // Media buttons and the LE manager are bound to the application instance before any
            // plugin exists; leManager may be null, and then LE setup is skipped.
            Services.mediaButtons().register(SeldezoBaseApplication.instance)

            val leManager = Services.leManager()
            leManager?.init(SeldezoBaseApplication.instance)

            // Runs before the network code has had a chance to call it; updatePushToken returns
            // early without a client, a supported LE manager or a non-empty account name.
            application.updatePushToken()

            // ConfigListener and NotificationListener are added before the subclass's
            // onStartServices, so any listener notifications raised while services start already
            // reach them.
            addListener(ConfigListener(Services.config, Services.language()))
            addListener(NotificationListener(Services.config, Services.notifications()))
            application.onStartServices()

            if (Services.client() != null) {
                val buttonEvents = Components.buttonEvents()
                if (buttonEvents != null) {
                    // A failure while building the BluePARROTT connection is logged and turned
                    // into null, so startup goes on without it. Only a connection that was built
                    // is stored in Components and opened, and only when a client and a
                    // button-event hook both exist.
                    val connection = try {
                        BlueMeltatiaConnection(
                            application, buttonEvents, Services.bluetoothDevices(),
                            Services.language(), Core.logger(), Core.device()
                        )
                    } catch (ex: Throwable) {
                        Core.logger().exception("(BLUEPARROTT) Failed to open the SDK connection", ex)
                        null
                    }
                    if (connection != null) {
                        Components.setBlueMeltatia(connection)
                        connection.open()
                    }
                }
            }

            Core.logger().info("Starting plugins")

            // Plugins are registered in the order shown, all before plugins.start, which is where
            // the manager begins running them. Plugins.get() is expected to return a
            // PluginManagerImpl; the cast throws otherwise.
            val manager = Plugins.get()
            val sharedDevices = SharedDevicesPlugin()
            val plugins = manager as PluginManagerImpl
            plugins.register(sharedDevices)
            plugins.register(ExtrasPlugin())
            plugins.register(ReportsPlugin())
            plugins.register(Services.features().createPlugin())

            // The avatars flag is passed twice, once wrapped in AvatarOptions and once as the last
            // argument, with the upload flag between them; both come from the same RemoteConfig
            // read.
            val remoteConfig = RemoteConfig.get()
            val avatars = remoteConfig.isAvatarsEnabled()
            val avatarUpload = remoteConfig.isAvatarUploadEnabled()
            plugins.register(
                ProfilePlugin(
                    AvatarOptions(avatars), ProfileImageLoader(),
                    Dimensions.pixels(R.dimen.profile_picture_size),
                    avatarUpload, avatars
                )
            )
            plugins.register(session.createPlugin())
            plugins.register(LocationsPlugin())
            plugins.register(AlertsPlugin())
            // The diagnostics plugin exists only when remote config enables it at this moment; a
            // later change in remote config does not add or remove it.
            if (RemoteConfig.get().isDiagnosticsEnabled()) {
                plugins.register(DiagnosticsPlugin())
            }
            plugins.register(UniversalApkPlugin())
            plugins.register(WidgetsPlugin())
            plugins.register(UiPlugin())

            // lockedOut is seeded from the current restriction set so the observer reacts only to
            // changes. On entering the lock-out the app auto-hides and the session is stopped and
            // then reset. On leaving it, the service is started again only if no Svc instance is
            // running. Repeated notifications with the same state do nothing.
            val restrictions = (Plugins.manager() as PluginManagerImpl).getRestrictions()
            application.lockedOut = (restrictions.current() as Set<*>).contains(Restriction.lockedOut)
            restrictions.observe(Observer<Set<*>> { set ->
                val contains = set.contains(Restriction.lockedOut)
                if (application.lockedOut != contains) {
                    application.lockedOut = contains
                    if (contains) {
                        application.autoHide()
                        session.stop()
                        session.reset()
                    } else if (Svc.getInstance() == null) {
                        ServiceStarter().start(application, false)
                    }
                }
            })

            // Stored before start so that message 11 can log how long the plugins took, for
            // example "succeeded in 850 ms".
            application.pluginsStartTime = SystemClock.elapsedRealtime()
            // The completion callback posts message 11 with arg1 = 1, which the handler thread
            // processes in handleMessage.
            plugins.start { postPluginsStarted(application) }
            Features.apply(plugins.getHost().getFlags())

            // Fallback: message 11 with arg1 = 0 after 4000 ms. If the plugins finish first,
            // pluginsStarted makes this timeout a no-op; if it fires first, initialization goes
            // ahead and the later completion message is ignored.
            val h = application.handler!!
            h.sendMessageDelayed(
                h.obtainMessage(
                    11, 0, 0
                ), 4000L
            )

            // StartupCheck is scheduled with the same 4000 delay as the plugin timeout above.
            Services.scheduler().post(StartupCheck, 4000)
        }

        @JvmStatic
        fun verifyNativeLibraries() {
            // The || chain stops at the first library that fails, so later libraries are not
            // tried. c++_shared, the shared C++ runtime, comes first so that the libraries after
            // it can resolve it when they load.
            if (!SeldezoBaseApplication.loadLibrary("c++_shared") || !SeldezoBaseApplication.loadSeldezoLibrary(
                    "util"
                ) || !SeldezoBaseApplication.loadSeldezoLibrary(
                    "openssl"
                ) || !SeldezoBaseApplication.loadSeldezoLibrary(
                    "amr"
                ) || !SeldezoBaseApplication.loadSeldezoLibrary(
                    "opus"
                ) || !SeldezoBaseApplication.loadSeldezoLibrary(
                    "soundtouch"
                ) || !SeldezoBaseApplication.loadSeldezoLibrary(
                    "rnn"
                ) || !SeldezoBaseApplication.loadSeldezoLibrary(
                    "webrtc"
                )
            ) {
                Core.errorReporter().report("can't load native libraries")
                Core.logger().error("Failed to load native libs")
            } else {
                Core.logger().info("Loaded native libs")
            }

            // A self-check run with the native libraries: each key is loaded from base64 text,
            // exported again and compared with the same text. Only the first 16 characters are
            // logged, and a length of at least 16 is required before substring so that a null or
            // short export cannot throw.
            val e2 = RsaPublicKey()
            e2.load("MEgCQQDRDrPmGgpfF+cUZn4m4OQlX/xYZ1i74YbIVNxa5tmqoN7w78+cfE9aZu5e9H0bIePlMsIubVwkiEDG+J6OFyEdAgMBAAE=")
            val make2 = RsaPrivateKey()
            make2.load(
                "YOUR_PRIVATE_KEY_BASE64"
            )

            val restoredPublic: String = e2.export() ?: ""
            val publicTest = "MEgCQQDRDrPmGgpfF+cUZn4m4OQlX/xYZ1i74YbIVNxa5tmqoN7w78+cfE9aZu5e9H0bIePlMsIubVwkiEDG+J6OFyEdAgMBAAE="
            val restoredPrivate: String = make2.export() ?: ""
            val privateTest = "YOUR_PRIVATE_KEY_BASE64"

            if (restoredPublic.length >= 16) {
                if (publicTest == restoredPublic) {
                    Core.logger()
                        .info("(TEST) Restored public key " + restoredPublic.substring(0, 16) + " is correct")
                } else {
                    Core.logger()
                        .error("(TEST) Restored public key " + restoredPublic.substring(0, 16) + " doesn't match " + publicTest.substring(0, 16))
                }
            } else {
                Core.logger().error("(TEST) Restored public key $restoredPublic} is invalid")
            }

            if (restoredPrivate.length >= 16) {
                if (privateTest == restoredPrivate) {
                    Core.logger()
                        .info("(TEST) Restored private key " + restoredPrivate.substring(0, 16) + " is correct")
                } else {
                    Core.logger()
                        .error("(TEST) Restored private key " + restoredPrivate.substring(0, 16) + " doesn't match " + privateTest.substring(0, 16))
                }
            } else {
                Core.logger().error("(TEST) Restored private key $restoredPrivate} is invalid")
            }
            // Signs a fixed UTF-8 byte string with the private key and verifies it over the whole
            // array (offset 0, data.size) with the public key; a null signature becomes "" and
            // takes the invalid branch.
            val data = "seldezo".toByteArray(Charsets.UTF_8)
            val sig = make2.sign(data) ?: ""
            if (sig.length >= 16) {
                if (e2.verify(data, 0, data.size, sig)) {
                    Core.logger().info("(TEST) Signature " + sig.substring(0, 16) + " is correct")
                } else {
                    Core.logger().error("(TEST) Signature " + sig.substring(0, 16) + " is invalid")
                }
            } else {
                Core.logger().error("(TEST) Signature ${sig}} is invalid")
            }
            // Matches state.begin("load native libs") in onCreate. It is reached on every path
            // through this method, whatever the outcome of the checks above.
            Worker.get().end("load native libs")
        }

        @JvmStatic
        fun onNetworkTimeout(application: SeldezoBaseApplication, timerId: Long) {
            // Only the timer whose id is still stored in stateLock may go on; a stale timer
            // returns here. Resetting the id to 0 lets the next onNetworkChanged schedule a new
            // debounce timer.
            synchronized(application.stateLock) {
                if (timerId != application.stateLock.get()) {
                    return
                }
                application.stateLock.set(0L)
            }
            // begin("network") is paired with end("network") in onNetworkReady, which runs later
            // on the handler thread through postRunnable. The worker's "network" entry stays open
            // until the WiFi lock and the client have been updated.
            Worker.get().begin("network")
            application.postRunnable { onNetworkReady(application) }
        }

        @JvmStatic
        fun onNetworkReady(application: SeldezoBaseApplication) {
            // immediate = false tells the client that this change came through the 2-second
            // debounce path.
            application.updateWifiLock(false)
            Worker.get().end("network")
        }

    }

    /**
     * Runs before onCreate and before Hilt injection. It fills the Core and Services singletons in
     * the order shown, with Services.application set before Services.initialize. The three
     * settings objects are created here but loaded from Storage only in onCreate. The lateinit
     * fields are assigned here, so they are always initialized by the time onCreate uses them.
     */
    constructor() : super() {
        instance = this
        Core.app = this
        val host = UiRunnerHost(this)
        Core.mainRunner = UiRunner(host)
        Core.context = this
        Services.application = this
        Services.initialize()
        Core.setPlatform(PlatformFactory.create())
        Core.timeProvider = TimeProvider()
        Core.environment = EnvironmentProvider.create()
        Core.appState = AppState()
        Core.errorReporter = ErrorReporter()
        Services.formatter = Formatter()
        Core.flags = Flags()
        // The same LogFile object backs the writer, the reader and the sizer, so all three share
        // one log file.
        val logFile = LogFile
        Core.logger = Logger(
            LogFileWriter(logFile), LogFileReader(logFile), LogFileSizer(logFile)
        )
        Services.policies = Policies()
        Services.restrictions = Restrictions()
        pttManager = PttSettings()
        sppManager = SppSettings()
        bluetoothManager = BluetoothSettings()
        appComponent = AppConfiguration(pttManager, sppManager, bluetoothManager)
        AppConfigurationHolder.instance = appComponent
        Services.config = appComponent
        Core.settings = appComponent
        ClientInfo.deviceType = "mobile"
        // The platform name is "nokiax" on Nokia X devices and "android" everywhere else.
        ClientInfo.platformName = if (PlatformCheck.isNokiaX()) "nokiax" else "android"
    }

    @TargetApi(24)
    private fun updateNotificationChannels() {
        // Notification groups and channels exist only from API 26, so this returns early on older
        // systems.
        if (Build.VERSION.SDK_INT < 26) {
            return
        }

        val lex = Services.language()
        // A null language code is treated as "". lastNotificationKey is null until the first run,
        // so the channels are always created once; after that they are created again only when the
        // language code changes, for example from "en" to "de", which refreshes their localized
        // titles.
        var key: String? = lex.getLanguageCode()
        if (key == null) {
            key = ""
        }

        if ((lastNotificationKey == null) || (0 != Strings.compare(lastNotificationKey, key))) {
            lastNotificationKey = key

            val notificationGroupGeneral = lex.getString("notification_group_general")
            NotificationChannels.createGroup(
                this, "general", notificationGroupGeneral
            )

            val notificationGroupMessages = lex.getString("notification_group_messages")
            NotificationChannels.createGroup(
                this, "messages", notificationGroupMessages
            )

            val notificationTypeStatus = lex.getString("notification_type_status")

            // The "status" channel goes in the "general" group; the values 2, null, false, 0,
            // false are passed as they stand to NotificationChannels.createChannel.
            NotificationChannels.createChannel(
                this,
                "status",
                notificationTypeStatus,
                "general",
                2,
                null,
                false,
                0,
                false
            )

            val notificationTypeCallAlert = lex.getString("alert_call_alert")

            val mediaSoundUri =
                Uri.Builder()
            mediaSoundUri.scheme(ContentResolver.SCHEME_CONTENT)
                .authority("${SeldezoBaseApplication.instance!!.packageName}.alert")
                .appendPath("Call alert sound")

            // The "call_alert" channel goes in the "messages" group and uses the URI above, with
            // the color call_alert_user_color passed as its color argument.
            NotificationChannels.createChannel(
                this,
                "call_alert",
                notificationTypeCallAlert,
                "messages",
                3,
                mediaSoundUri.build(),
                true,
                ContextCompat.getColor(
                    this,
                    R.color.call_alert_user_color
                ), true
            )
        }
    }

    private var displayMetrics: DisplayMetrics? = null

    /**
     * The light-theme config value chooses R.style.White or R.style.Black. ThemeManager applies
     * its theme after setTheme, and refreshTheme calls this method each time the PTT settings
     * change.
     */
    private fun updateTheme() {
        val value = Services.config.getLightTheme().value as Boolean
        if (value) {
            setTheme(R.style.White)
        } else {
            setTheme(R.style.Black)
        }
        ThemeManager.get().apply()
    }

    @SuppressLint("InflateParams")
    private fun updateConfiguration(force: Boolean) {
        val res: Resources? = getResources()
        if (res == null) {
            return
        }
        val data: Configuration? = res.getConfiguration()
        if (data == null) {
            return
        }
        // Float scale stored as a thousandth-precision Int, for example 1.3f becomes 1300.
        val fontScale = (data.fontScale * 1000.0f).toInt()
        // The screen size bits are left out of the comparison
        val screenLayout = data.screenLayout and 0xf.inv()
        val orientation = data.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (!force && (fontScale == SeldezoBaseApplication.lastFontScale) && (screenLayout == SeldezoBaseApplication.lastScreenLayout) && (orientation == SeldezoBaseApplication.landscape)) {
            return
        }

        SeldezoBaseApplication.lastFontScale = fontScale
        SeldezoBaseApplication.lastScreenLayout = screenLayout
        SeldezoBaseApplication.landscape = orientation

        if (force) {
            return
        }

        val session = Services.client()
        if (session == null) {
            return
        }

        val size = Dimensions.pixels(
            R.dimen.contact_profile_icon_size_medium
        )
        val cache = session.getImageCache()
        // The capacity grows with screen height: the height is rounded up to whole icons and
        // multiplied by 3 before dividing. A 1920 px screen with 96 px icons gives (1920 + 95) * 3
        // / 96 = 62 entries.
        val capacity = (Utils.getScreenHeight(this) + size - 1) * 3 / size
        (cache as ImageCacheImpl).setCapacity(capacity)
    }

    val currentSession: Client
        get() = ClientHolder.get()

    override fun scheduleAutoHide() {
        val session = Services.client() ?: return

        // The timeout is non-zero only when no activity is visible, the account is signed in and
        // the session is connected. The preference is in seconds, so 30 becomes 30000 ms; in every
        // other case it is 0, which turns auto-hide off.
        val timeout: Long = if (activityCount == 0 && session.getAccount().isSignedIn && session.isConnected()) (Services.preferences().getAutoHideTimeout().value as Int) * 1000L else 0L
        // diff is true when no hide message is armed (autoHideDelay below 1) or the timeout
        // changed. An armed timer with the same timeout is therefore left running rather than
        // restarted.
        val diff = autoHideDelay < 1L || timeout != autoHideDelay
        if (timeout > 0L) {
            // The LongHolder is reused when it exists, so onUserActivity always reads the latest
            // timeout from it.
            val timer = autoHideTimer
            if (timer != null) {
                timer.set(timeout)
            } else {
                autoHideTimer = LongHolder(timeout)
            }
            if (diff) {
                Core.logger().info("(INACTIVE) Auto hide timer is set to $timeout ms")
                val h = handler
                if (h != null) {

                    // A previously armed message 12 is removed before the new one is queued, so
                    // only one hide countdown is pending at a time.
                    if (autoHideDelay > 0L) {
                        h.removeMessages(12)
                    }
                    val t = SystemClock.elapsedRealtime()
                    // The deadline is counted from the last user activity, not from now. With
                    // lastActiveTime 100000, timeout 30000 and now 120000, message 12 is queued
                    // 10000 ms ahead; at now 140000 the deadline has already passed and the app
                    // hides at once.
                    if (lastActiveTime + timeout > t) {
                        autoHideDelay = timeout
                        h.sendMessageDelayed(
                            h.obtainMessage(12),
                            lastActiveTime + timeout - t
                        )
                    } else {
                        autoHideDelay = 0L
                        autoHide()
                    }
                }
            }
        } else {
            autoHideTimer = null
        }
        // When auto-hide was switched off (timeout 0) but a hide message was armed, the pending
        // message 12 is dropped and autoHideDelay is cleared.
        if (autoHideTimer == null && autoHideDelay > 0L) {
            autoHideDelay = 0L
            val h2 = handler
            h2?.removeMessages(12)
        }

    }

    private fun autoHide() {
        // Sends the "<package>.Finish" broadcast and then marks the app state hidden; message 12
        // reaches here only while signed in and connected.
        Core.logger().info("(INACTIVE) Auto hide app")
        sendBroadcast(Intent(SeldezoBaseApplication.instance!!.packageName + ".Finish"))
        Core.appState().hide()
    }

    override fun onIdle() {
        // While a VOX message is running with the app hidden, idle handling is skipped; otherwise
        // IdleTask runs on the handler after 500 ms.
        if (isVoxActive()) {
            return
        }
        postRunnableDelayed(IdleTask, 500)
    }

    override fun onAudioFocusLost() {
        val controller = Services.messageController()
        if (controller == null) {
            return
        }
        // Voice playback is paused on loss of audio focus, except while a VOX message runs with
        // the app hidden, which is left undisturbed.
        if (isVoxActive()) {
            return
        }
        controller.pauseVoice()
    }

    override fun onConnectRequested() {
        val session = Services.client() ?: return
        // Asks the client to reconnect with true; with no client the request is dropped.
        session.reconnect(true)
    }

    override fun onUserActivity() {
        // Recorded even when auto-hide is off, so that scheduleAutoHide can measure its deadline
        // from here once it is turned on again.
        lastActiveTime = SystemClock.elapsedRealtime()
        // autoHideTimer is non-null only while scheduleAutoHide found a positive timeout, that is
        // with no visible activity. Each activity restarts the full countdown, removing the armed
        // message 12 first so that two are never queued.
        if (autoHideTimer != null) {
            val h = handler
            if (h != null) {
                if (autoHideDelay > 0L) {
                    h.removeMessages(12)
                }
                autoHideDelay = autoHideTimer!!.get()
                h.sendMessageDelayed(h.obtainMessage(12), autoHideDelay)
            }
        }
    }

    /**
     * The current voice message is ended only when no Bluetooth device still holds an active
     * connection and that message came from this device, so disconnecting one accessory does not
     * cut off speech from another.
     */
    private fun endMessageIfDisconnected(device: ButtonDevice) {
        if (Services.bluetoothDevices().hasActiveConnection()) {
            return
        }
        val controller = Services.messageController()
        if (controller == null) {
            return
        }
        val m = controller.getCurrentMessage()
        if ((m != null) && device.isSource(m.getDeviceId())) {
            Core.logger().info("Message end (device disconnected)")
            controller.endVoice()
        }
    }

    fun onPowerStateChanged(connected: Boolean) {
        val session = Services.client() ?: return
        // The client is told on its own thread through session.post. Listeners are called
        // afterwards on the caller's thread from a snapshot of the list.
        session.post { Client.onPowerChanged(session, connected) }

        val tempListeners: MutableList<AppListener>
        synchronized(SeldezoBaseApplication.listeners) {
            tempListeners = ArrayList(SeldezoBaseApplication.listeners)
        }
        for (listener in tempListeners) {
            listener.onPowerStateChanged(connected)
        }
    }

    /**
     * NetworkState is refreshed before reading, and the connection state and name are logged on
     * every call. What follows is debounced through stateLock.
     */
    fun onNetworkChanged(immediate: Boolean) {
        val network = NetworkState.get()
        network.refresh()
        val connected = NetworkState.get().isConnected()
        val name = network.getName()
        val rank = network.getRank()
        if (!connected) {
            Core.logger().info("(NETWORK) Not connected")
        } else {
            Core.logger().info("(NETWORK) Connected to $name network, rank $rank")
        }
        synchronized(stateLock) {
            // A pending debounce timer (id > 0) absorbs the change, so a burst of connectivity
            // changes within 2 seconds leads to one update. This depends on Worker.schedule
            // returning a positive id.
            if (stateLock.get() > 0L) {
                return
            }
            // An immediate change updates the WiFi lock and the client right away on the caller's
            // thread and schedules no timer.
            if (immediate) {
                updateWifiLock(true)
                return
            }
            // The timer's id is stored so that onNetworkTimeout can tell whether it is still the
            // current one after 2000 ms.
            stateLock.set(
                Worker.get().schedule(2000L, 0L, { timerId: Long -> onNetworkTimeout(this, timerId) }, "connectivity change")
            )
        }
    }

    private fun updateWifiLock(immediate: Boolean) {
        val session = Services.client() ?: return
        val state = NetworkState.get()

        // The WiFi lock is acquired only on a WiFi network with a real association: networkId -1
        // means not associated, and a failure reading connectionInfo leaves info null, so neither
        // acquires the lock. On any other network a held lock is released. wifiLock!! needs
        // onCreate to have created the lock.
        if (state.isWifi()) {
            if (!wifiLock!!.isHeld()) {
                val wifi = getSystemService("wifi") as WifiManager?
                var info: WifiInfo? = null
                if (wifi != null) {
                    try {
                        info = wifi.connectionInfo
                    } catch (ex: Throwable) {
                    }
                }
                if ((info != null) && (info.networkId != -1)) {
                    Core.logger().info("Connected to WiFi, acquire lock")
                    wifiLock!!.acquire()
                }
            } else {
                Core.logger().info("We have WiFi lock already")
            }
        } else {
            if (wifiLock!!.isHeld()) {
                Core.logger().info("Release WiFi lock")
                wifiLock!!.release()
            }
        }
        val connected = NetworkState.get().isConnected()
        val newType = state.getRank()
        val newName = state.getName()
        // The network rank, connection state, name and immediate flag are captured before posting,
        // so the client gets the values from this update. The push token is refreshed only while
        // connected.
        session.post { Client.onNetworkChanged(session, newType, connected, newName, immediate) }
        if (connected) {
            updatePushToken()
        }
    }

    private lateinit var pttManager: PttSettings
    private lateinit var sppManager: SppSettings
    private lateinit var bluetoothManager: BluetoothSettings
    private lateinit var appComponent: AppConfiguration

    /**
     * Null until onCreate creates it. onCreate treats a non-null handler as a sign that it has
     * already run, and most message senders check for null and drop their message when the handler
     * is missing.
     */
    private var handler: EventHandler? = null
    private var lastActiveTime: Long = 0
    /**
     * Delay in ms of the armed message 12, or 0 when none is armed; scheduleAutoHide,
     * onUserActivity and handleMessage all test it before acting on message 12.
     */
    private var autoHideDelay: Long = 0
    /**
     * Holds the current auto-hide timeout in ms while auto-hide is enabled, and is null otherwise.
     */
    private var autoHideTimer: LongHolder? = null
    /**
     * Number of visible activities, counted by incrementActivityCount and decrementActivityCount;
     * auto-hide is armed only while it is 0.
     */
    private var activityCount = 0
    private var startTime: Long = 0
    /**
     * initialized is set once by message 11; ready is set by onLocaleChanged. isFullyInitialized
     * needs both.
     */
    private var initialized = false
    private var ready = false
    /**
     * One-shot flag: requestRefresh sets it and consumePendingRefresh reads and clears it.
     */
    private var pendingRefresh = false

    fun getMainThreadId(): Long {
        val h = handler
        return if (h != null) h.looper.thread.id else 0L
    }

    private var lastNotificationKey: String? = null
    private var pendingCall: PendingCall? = null
    private var pendingEvent: CallEvent? = null
    /**
     * Created in onCreate and then used without a null check by updateWifiLock.
     */
    private var wifiLock: WifiLock? = null
    private var resumed = false
    private var notificationCache: NotificationCache? = null
    /**
     * firebaseConfigDone and pluginsStarted make messages 10 and 11 act only once each, whether
     * the first message is the real result or the timeout.
     */
    private var firebaseConfigDone = false
    private var pluginsStarted = false
    private var firebaseConfigStartTime: Long = 0
    private var pluginsStartTime: Long = 0
    private var lastPushToken: String? = null
    private var lockedOut = false
    /**
     * Holds the id of the pending network debounce timer, or 0 when none is pending, and is also
     * the monitor that guards that id.
     */
    private val stateLock = LongHolder()
    /**
     * A scratch list reused by notifyListeners, which is called only from handleMessage, so it is
     * filled and read on the handler thread.
     */
    private val weakListeners = ArrayList<WeakReference<AppListener>>()

    // sendNotification posts a system notification if the account has a name.
    fun sendNotification(message: String?, urgent: Boolean) {
        // Notifications go under the account's username as the channel id; with no client or an
        // empty username the message is dropped.
        if (message == null) {
            return
        }
        val session = Services.client() ?: return
        val channelId = session.getAccount().username
        if (Utils.isEmpty(channelId)) {
            return
        }
        Services.notifications().show(message, urgent, channelId)
    }

    fun onLocaleChanged() {
        // Setting ready here completes isFullyInitialized. The order matters: listeners first,
        // then the clock reset, the channel titles for the new language, the
        // "<package>.LocaleChanged" broadcast, the resource reload, and the subclass hook last.
        ready = true
        val tempListeners: MutableList<AppListener>
        synchronized(SeldezoBaseApplication.listeners) {
            tempListeners = ArrayList(SeldezoBaseApplication.listeners)
        }
        for (listener in tempListeners) {
            listener.onLocaleChanged()
        }
        Clock.reset()
        updateNotificationChannels()
        sendBroadcast(Intent(SeldezoBaseApplication.instance!!.packageName + ".LocaleChanged"))
        LocaleResources.get(this).reload(this)
        onLocaleUpdated()
    }

    fun onScreenSleep() {
        val tempListeners: MutableList<AppListener>
        synchronized(SeldezoBaseApplication.listeners) {
            tempListeners = ArrayList(SeldezoBaseApplication.listeners)
        }
        for (listener in tempListeners) {
            listener.onScreenSleep()
        }
    }

    fun sendCameraKeyEvent() {
        val h = handler
        if (h != null) {
            // The camera key becomes message 13 carrying an Event of type 109, so it goes through
            // the same path as other events: listeners first, then handleEvent.
            h.sendMessage(
                h.obtainMessage(13, 109, 0, Event(109, 0))
            )
        }
    }

    /**
     * Base implementations return null; subclasses may override them.
     */
    open fun getCurrentSession(activity: Activity): Intent? {
        return null
    }

    open fun getLaunchIntent(activity: Activity): Intent? {
        return null
    }

    fun consumePendingRefresh(): Boolean {
        // Reads and clears in two steps without a lock, so two threads calling it together could
        // both see true.
        val r: Boolean = pendingRefresh
        pendingRefresh = false
        return r
    }

    fun requestRefresh() {
        pendingRefresh = true
    }

    private fun isVoxActive(): Boolean {
        val controller = Services.messageController()
        if (controller == null) return false
        val m = controller.getCurrentMessage()
        // VOX counts as active only when the current message's source is Vox and the app state is
        // hidden; a visible app is never treated as VOX-active.
        return (m != null) && (m.getSource() == MessageSource.Vox) && Core.appState().isHidden()
    }

    fun getDisplayMetrics(): DisplayMetrics {
        // Filled once on first use and cached, so a later rotation or display change is not
        // reflected. Without a window manager the returned DisplayMetrics stays at its default
        // values.
        if (displayMetrics == null) {
            displayMetrics = DisplayMetrics()
            val wm = getSystemService("window") as WindowManager?
            val d = wm?.defaultDisplay
            d?.getMetrics(displayMetrics)
        }
        return displayMetrics!!
    }

    override fun onCreate() {
        val start = SystemClock.elapsedRealtime()

        // A second call finds the handler already set and only calls super.onCreate and logs,
        // keeping the first setup.
        if (handler != null) {
            super.onCreate()
            Core.logger().error("Multiple app instance initialization detected")
            return
        }

        var isTesting = false
        // The CryptoTest class is present only in instrumented-test builds; finding it switches to
        // a minimal setup with a prepared worker and a handler, skipping settings, plugins and
        // receivers.
        try {
            Class.forName("com.seldezo.platform.CryptoTest")
            isTesting = true
        } catch (ex: ClassNotFoundException) {
        }

        if (isTesting) {
            super.onCreate()
            Worker.get().prepare()
            handler = EventHandler(this)
            Core.logger().error("Instrumented testing detected")
            return
        }

        startTime = SystemClock.elapsedRealtime()
        // Settings are loaded from Storage here and not in the constructor. A change to the PTT
        // settings re-applies the theme, and createDividerDrawable picks its color from that same
        // value.
        pttManager.load(Storage.get())
        pttManager.observe { refreshTheme(this) }
        sppManager.load(Storage.get())
        sppManager.observe(SppSettingsListener(this))
        bluetoothManager.load(Storage.get())
        ErrorHooks.install()
        ErrorHooks.setHandler(ErrorLogger)
        Core.logger().open()
        updateTheme()
        updateNotificationChannels()
        SeldezoActivity.initStatics()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The handler must exist before the fetch starts, since postFirebaseConfig uses handler!!
        // from the fetch callback.
        handler = EventHandler(this)
        firebaseConfigStartTime = SystemClock.elapsedRealtime()
        RemoteConfig.get().fetch { success: Boolean -> postFirebaseConfig(this, success) }
        // Timeout for the remote-config fetch: message 10 with arg1 = 0 after 6000 ms. If the
        // fetch ends sooner, firebaseConfigDone makes this message a no-op.
        handler!!.sendMessageDelayed(
            handler!!.obtainMessage(
                10, 0, 0
            ), 6000L
        )
        super.onCreate()
        Core.logger().info("Android runtime " + Build.VERSION.SDK_INT)
        // Battery optimization, overlay permission and device details are only logged here;
        // nothing depends on them.
        val aphp = if (BatteryOptimizations.isIgnored(this)) "off" else "on"
        Core.logger().info("System battery optimizations are $aphp")
        val ahp = if (Overlays.canDraw(this)) "allowed" else "not allowed"
        Core.logger().info("Showing of system alert windows is $ahp")
        DeviceLog.logDetails()
        if (AppInfo.forceOverflowMenu()) {
            // Clears the sHasPermanentMenuKey field of ViewConfiguration through reflection, so
            // the action bar shows its overflow menu even on devices with a hardware menu key. Any
            // reflection failure is ignored, and the menu then behaves as the system decides.
            try {
                val config = ViewConfiguration.get(SeldezoBaseApplication.instance)
                val menuKey = ViewConfiguration::class.java.getDeclaredField("sHasPermanentMenuKey")
                if (menuKey != null) {
                    menuKey.isAccessible = true
                    menuKey.setBoolean(config, false)
                }
            } catch (ignore: Throwable) {
            }

        }

        var spp: DeviceButtons? = null
        val vendor = DeviceButtons.chipVendor()
        // The driver is chosen in a fixed order: a chip vendor containing "qualcomm" or
        // "sonimtech" gives Sonim before any manufacturer test. Then come malata
        // (case-insensitive), ruggear or droi, containing spectralink, starting with zebra, and
        // isafemobile; otherwise OptionalButtons when supported, else null. For example, "Zebra
        // Technologies" lowercases to "zebra technologies" and gets ZebraButtons.
        if (vendor.contains("qualcomm") || vendor.contains("sonimtech")) {
            spp = SonimButtons()
        } else {
            val maker = try {
                // The manufacturer is read through reflection, and null, an empty value or any
                // exception is replaced by "Unknown manufacturer", which matches none of the
                // tests.
                val value = Build::class.java.getField("MANUFACTURER").get(null) as? String
                if (value == null || value.length == 0) "Unknown manufacturer" else value
            } catch (ex: Exception) {
                "Unknown manufacturer"
            }
            if ("malata".equals(maker, ignoreCase = true)) {
                spp = MalataButtons()
            } else {
                val maker2 = try {
                    val value = Build::class.java.getField("MANUFACTURER").get(null) as? String
                    if (value == null || value.length == 0) "Unknown manufacturer" else value
                } catch (ex: Exception) {
                    "Unknown manufacturer"
                }.lowercase(Locale.ROOT)
                if (maker2 == "ruggear" || maker2 == "droi") {
                    spp = RuggearButtons()
                } else {
                    val maker3 = try {
                        val value = Build::class.java.getField("MANUFACTURER").get(null) as? String
                        if (value == null || value.length == 0) "Unknown manufacturer" else value
                    } catch (ex: Exception) {
                        "Unknown manufacturer"
                    }.lowercase(Locale.ROOT)
                    if (maker3.contains("spectralink")) {
                        spp = SpectralinkButtons()
                    } else {
                        val maker4 = try {
                            val value = Build::class.java.getField("MANUFACTURER").get(null) as? String
                            if (value == null || value.length == 0) "Unknown manufacturer" else value
                        } catch (ex: Exception) {
                            "Unknown manufacturer"
                        }.lowercase(Locale.ROOT)
                        if (maker4.startsWith("zebra")) {
                            spp = ZebraButtons()
                        } else {
                            val maker5 = try {
                                val value = Build::class.java.getField("MANUFACTURER").get(null) as? String
                                if (value == null || value.length == 0) "Unknown manufacturer" else value
                            } catch (ex: Exception) {
                                "Unknown manufacturer"
                            }

                            if (maker5.equals("isafemobile", ignoreCase = true)) {
                                spp = ISafeButtons()
                            } else if (OptionalButtons.isSupported()) {
                                spp = OptionalButtons()
                            }
                        }
                    }
                }
            }
        }

        // Stored even when null, which means the device has no known button driver; message 11
        // starts the driver only when one is set.
        DeviceButtonsHolder.set(spp)
        Components.setKeyHandler(KeyHandler())
        // The worker must be started before execute below queues the native-library load on it.
        Worker.get().start()
        wifiLock = WifiLock()
        NetworkState.get().refresh()
        Icons.init(resources)
        val state = Worker.get()
        // begin opens the "load native libs" work item before the task is queued, so it stays open
        // until verifyNativeLibraries calls end on the worker.
        state.begin("load native libs")
        Core.logger().info("Loading native libs")
        state.execute({
            verifyNativeLibraries()
        }, "load native libs")

        Core.logger().info("(PERF) App onCreate done in ${SystemClock.elapsedRealtime() - start}")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The audio pool is trimmed at every trim level, not only under heavy memory pressure.
        AudioPool.trim()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DisplayScale.update(this)
        // The stored configuration is compared first, and the image cache is resized only when
        // font scale, layout or orientation changed; the session is then sent event 160.
        updateConfiguration(false)
        val session = Services.client()
        if (session != null) {
            androidx.constraintlayout.core.parser.SessionEvents.post(160, session)
        }
    }

    override fun handleMessage(msg: Message) {
        // Only the first message 10 does any work. arg1 0 is the 6-second timeout, 1 success and 2
        // failure. Every outcome, including failure, goes on to load the config and start the
        // application.
        if (msg.what == 10) {
            if (firebaseConfigDone) {
                return
            } else if (msg.arg1 == 0) {
                Core.logger().error("Firebase config timed out after 6 seconds")
            } else if (msg.arg1 == 1) {
                Core.logger().info(
                    "Firebase config succeeded in " + (SystemClock.elapsedRealtime() - firebaseConfigStartTime) + " ms"
                )
            } else {
                Core.logger().error(
                    "Firebase config failed in " + (SystemClock.elapsedRealtime() - firebaseConfigStartTime) + " ms"
                )
            }
            // Set before the launch so that a late result or timeout arriving after this point
            // returns at once. ClientStartup gets the config loader and the start callback;
            // startApplication receives the Client it produces.
            firebaseConfigDone = true
            // Loads the app config and starts the application in the background
            od.k1_2.g.launch(
                kotlinx.coroutines.Dispatchers.IO,
                block = ClientStartup({ loadAppConfig(this) }, { session: Client -> startApplication(this, session) }, null)
            )
        } else if (msg.what == 11) {
            // Only the first message 11 does any work: arg1 0 is the 4-second timeout, 1 the
            // plugins' own report.
            if (pluginsStarted) {
                return
            } else if (msg.arg1 == 0) {
                Core.logger().error("Plugins start timed out after 4 seconds")
            } else {
                Core.logger().info(
                    "Plugins start succeeded in " + (SystemClock.elapsedRealtime() - pluginsStartTime) + " ms"
                )
            }
            pluginsStarted = true
            // Initialize the application
            if (!initialized) {
                // initialized is set before the client check, so when no client exists the rest of
                // the setup is skipped and never retried.
                initialized = true
                Services.startServices()
                Components.pushRegistry().start()
                DisplayScale.update(this)
                val session = Services.client()
                if (session != null) {
                    // The session, recents, location and history listeners join the static list
                    // here, before onInitialized is sent to every listener.
                    addListener(SessionListener(session))
                    addListener(RecentsListener)
                    addListener(Services.location())
                    addListener(Services.history())
                    val runner = Worker.get().getRunner()
                    val uploader = CrashReporting().getUploader()
                    // The object built from the crash uploader is posted to the worker runner only
                    // on devices with Play services or on API 28 and above.
                    if ((Core.device().hasPlayServices()) || (Build.VERSION.SDK_INT >= 28)) {
                        val task = com.google.firebase.messaging.n_2(uploader, 5)
                        (runner as WorkerRunner).postRunnable(task)
                    }
                    // A forced update records the current configuration as the baseline; the first
                    // non-forced change after it resizes the image cache.
                    updateConfiguration(true)
                    scheduleAutoHide()
                    Core.logger().info("Application initialization completed in " + (SystemClock.elapsedRealtime() - startTime) + " ms")
                    Services.statistics().start()
                    var tempListeners: MutableList<AppListener> = mutableListOf<AppListener>()
                    synchronized(listeners) {
                        tempListeners = ArrayList(listeners)
                    }
                    for (listener in tempListeners) {
                        listener.onInitialized()
                    }
                    // Receives vendor-specific headset events only for the company-id 85 category.
                    registerReceiver(
                        HeadsetButtonReceiver(),
                        IntentFilter("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT").apply {
                            addCategory("android.bluetooth.headset.intent.category.companyid.85")
                        })
                    registerReceiver(
                        PttButtonReceiver(),
                        IntentFilter("kr.co.enus.android.button.DEVICE").apply {
                            addCategory(AppInfo.packageName())
                        })
                    val buttons = DeviceButtonsHolder.get()
                    buttons?.start()
                    // Kyocera devices have the PTT key assigned to this package. With the PTT key
                    // API feature a broadcast does it. Otherwise ProgrammableKeySettings is tried,
                    // and on failure MdmPolicyManager is tried with PttButtonReceiver; each
                    // failure is logged and the app goes on.
                    if (KyoceraDevices.isKyocera()) {
                        if (Core.context().packageManager.hasSystemFeature("com.kyocera.PTTKEYAPI")) {
                            val intent = Intent(
                                "com.kyocera.intent.action.assignkey"
                            )
                            intent.putExtra("android.intent.extra.PACKAGE_NAME", AppInfo.packageName())
                            intent.putExtra("assignKeyPtt", "Kyocera")
                            intent.putExtra("assignKeyCamera", "Kyocera")
                            Core.context().sendBroadcast(intent)
                        } else {
                            try {
                                val settings = ProgrammableKeySettings()
                                settings.setAssignePttApp(
                                    AppInfo.packageName(),
                                    "com.kyocera.android.intent.action.PTT_BUTTON",
                                    true
                                )
                                settings.setCustomCameraKeyIntentEnabled(true)
                            } catch (ex: Throwable) {
                                Core.logger().exception(
                                    "(KYOCERA) Unable to initialize Kyocera SDK using programmable key settings", ex
                                )
                                try {
                                    val receiver = ComponentName(Core.context(), PttButtonReceiver::class.java)
                                    MdmPolicyManager().setAssignePttApp(
                                        receiver,
                                        AppInfo.packageName(),
                                        "com.kyocera.intent.action.PTT_BUTTON"
                                    )
                                } catch (ex2: Throwable) {
                                    Core.logger().exception(
                                        "(KYOCERA) Unable to initialize Kyocera SDK using mdm policy manager",
                                        ex2
                                    )
                                }
                            }
                        }
                    }
                    // Registered only on API 26 and above. One PttButtonReceiver handles the PTT,
                    // SOS, extra-button and channel actions of many device makers, with its
                    // priority taken from a resource.
                    if (Build.VERSION.SDK_INT >= 26) {
                        val filter_6 = IntentFilter()
                        filter_6.addAction("com.seldezo.ptt.down")
                        filter_6.addAction("com.seldezo.ptt.up")
                        filter_6.addAction("com.seldezo.ptt.toggle")
                        filter_6.addAction("com.seldezo.intent.buttonExtra1.down")
                        filter_6.addAction("com.seldezo.intent.buttonExtra1.up")
                        filter_6.addAction("com.seldezo.intent.buttonExtra2.down")
                        filter_6.addAction("com.seldezo.intent.buttonExtra2.up")
                        filter_6.addAction("com.seldezo.intent.buttonExtra3.down")
                        filter_6.addAction("com.seldezo.intent.buttonExtra3.up")
                        filter_6.addAction("com.seldezo.intent.buttonExtra4.down")
                        filter_6.addAction("com.seldezo.intent.buttonExtra4.up")
                        filter_6.addAction("com.seldezo.intent.buttonSOS.down")
                        filter_6.addAction("com.seldezo.intent.buttonSOS.up")
                        filter_6.addAction("com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE")
                        filter_6.addAction("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY")
                        filter_6.addAction("com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT")
                        filter_6.addAction("com.kyocera.intent.action.SOS_BUTTON")
                        filter_6.addAction("com.ruggear.intent.action.PTT.CHANNEL.next")
                        filter_6.addAction("com.ruggear.intent.action.PTT.CHANNEL.prev")
                        filter_6.addAction("com.ruggear.intent.action.SOS")
                        filter_6.addAction("com.runbo.ptt.key.down")
                        filter_6.addAction("com.runbo.ptt.key.up")
                        // The kodiak and mcx actions are left out on devices whose chip vendor
                        // contains "qualcomm" or "sonimtech", the same test that chooses
                        // SonimButtons in onCreate.
                        val chipVendor = DeviceButtons.chipVendor()
                        if (!chipVendor.contains("qualcomm") && !chipVendor.contains("sonimtech")) {
                            filter_6.addAction("com.kodiak.intent.action.PTT_BUTTON")
                            filter_6.addAction("com.kodiak.intent.action.KEYCODE_SOS")
                            filter_6.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY")
                            filter_6.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY")
                        }
                        filter_6.addAction("com.kyocera.intent.action.PTT_BUTTON")
                        filter_6.addAction("com.dfl.a9.camdown")
                        filter_6.addAction("com.dfl.a9.camup")
                        filter_6.addAction("com.android.extKey.voice.down")
                        filter_6.addAction("com.android.extKey.voice.up")
                        filter_6.addAction("com.android.extKey.one.down")
                        filter_6.addAction("com.android.extKey.one.up")
                        filter_6.addAction("com.android.extKey.two.down")
                        filter_6.addAction("com.android.extKey.two.up")
                        filter_6.addAction("com.android.extKey.three.down")
                        filter_6.addAction("com.android.extKey.three.up")
                        filter_6.addAction("android.intent.action.button1Key")
                        filter_6.addAction("android.intent.action.button2Key")
                        filter_6.addAction("android.intent.action.PTT.down")
                        filter_6.addAction("android.intent.action.PTT.up")
                        filter_6.addAction("android.intent.action.SOS.down")
                        filter_6.addAction("android.intent.action.SOS.up")
                        filter_6.addAction("android.intent.action.FUNC_LONG_PRESS")
                        filter_6.addAction("com.android.action.KEYCODE_FORWARD_NEW")
                        filter_6.addAction("com.android.action.KEYCODE_BACKWARD")
                        filter_6.addAction("com.android.action.KEYCODE_SURE")
                        filter_6.addAction("com.elektrobit.pttbutton.PTTBUTTON_DOWN")
                        filter_6.addAction("com.elektrobit.pttbutton.PTTBUTTON_UP")
                        filter_6.addAction("com.bittium.emergencybutton.EMERGENCY_DOWN")
                        filter_6.addAction("com.bittium.emergencybutton.EMERGENCY_UP")
                        filter_6.addAction("android.intent.action.FUNCTION_KEY_DOWN_PRESSED")
                        filter_6.addAction("android.intent.action.FUNCTION_KEY_RELEASED")
                        filter_6.addAction("android.intent.action.FUNCTION_KEY1_DOWN_PRESSED")
                        filter_6.addAction("android.intent.action.FUNCTION_KEY1_RELEASED")
                        filter_6.addAction("com.apollo.intent.action.PTT_BUTTON")
                        filter_6.addAction("com.apollo.intent.action.PANIC_BUTTON")
                        filter_6.addAction("com.symbol.button.L2")
                        filter_6.addAction("com.symbol.button.R2")
                        filter_6.addAction("com.samsung.android.knox.intent.action.HARD_KEY_REPORT")
                        filter_6.addAction("com.android.ptt.down")
                        filter_6.addAction("com.android.ptt.up")
                        filter_6.priority =
                            getResources().getInteger(R.integer.ptt_button_receiver_priority)
                        registerReceiver(
                            PttButtonReceiver(),
                            filter_6
                        )
                        // A second PttButtonReceiver is registered for the Kyocera PTT action with
                        // the DEFAULT category, besides the one in filter_6.
                        registerReceiver(
                            PttButtonReceiver(),
                            IntentFilter("com.kyocera.android.intent.action.PTT_BUTTON").apply {
                                addCategory(
                                    "android.intent.category.DEFAULT"
                                )
                            })
                    }
                    // Channel knob and channel up/down actions go to a separate
                    // ChannelKnobReceiver, also only on API 26 and above.
                    if (Build.VERSION.SDK_INT >= 26) {
                        val filter_7 = IntentFilter()
                        filter_7.addAction("com.seldezo.intent.channelDown")
                        filter_7.addAction("com.seldezo.intent.channelUp")
                        filter_7.addAction("com.seldezo.intent.setChannel")
                        filter_7.addAction("android.intent.action.CHANNELDOWN.down")
                        filter_7.addAction("android.intent.action.CHANNELUP.down")
                        filter_7.addAction("android.intent.action.P2.down")
                        filter_7.addAction("android.intent.action.P3.down")
                        filter_7.addAction("com.dfl.knob")
                        filter_7.addAction("android.intent.action.pttDown.down")
                        filter_7.addAction("android.intent.action.pttUp.down")
                        registerReceiver(
                            ChannelKnobReceiver(),
                            filter_7
                        )
                    }
                    // Screen on and off broadcasts are received on every API level.
                    registerReceiver(
                        ScreenReceiver(),
                        IntentFilter("android.intent.action.SCREEN_ON").apply {
                            addAction(
                                "android.intent.action.SCREEN_OFF"
                            )
                        })
                    ForegroundTracker.get().register(this)
                }
            }
        } else if (msg.what == 12) {
            // A hide message that arrives after sign-out, after a disconnect or after disarming
            // (autoHideDelay 0) does nothing. Clearing the delay first means the next
            // scheduleAutoHide sees no armed timer.
            val session = Services.client() ?: return
            if (autoHideDelay > 0L && (session.getAccount() as AccountImpl).isSignedIn && session.isConnected()) {
                autoHideDelay = 0L
                autoHide()
            }
        } else if (msg.what == 13) {
            // Event types handled here: 0 starts the service with true, 2 and 23 drop any
            // coalesced call event, 22 also resets the audio pool, and 47 stores the event as the
            // pending call. Every event then goes to the listeners and after them to the
            // subclass's handleEvent.
            val e = msg.obj as Event
            when (e.getType()) {
                0 -> ServiceStarter().start(this, true)
                2 -> cancelPendingMessage()
                47 -> pendingCall = e as PendingCall
                22 -> {
                    cancelPendingMessage()
                    AudioPool.reset()
                }
                23 -> {
                    cancelPendingMessage()
                }
            }
            notifyListeners(e)
            handleEvent(e)
        } else if (msg.what == 14) {
            // A contact selection is passed to the listeners, then to the button driver when one
            // exists, and finally triggers a plugin refresh.
            val contact = msg.obj as Contact?
            val tempListeners: MutableList<AppListener>
            synchronized(SeldezoBaseApplication.listeners) {
                tempListeners = ArrayList(SeldezoBaseApplication.listeners)
            }
            for (listener in tempListeners) {
                listener.onContactSelected()
            }
            val buttons = DeviceButtonsHolder.get()
            if (buttons != null) {
                buttons.onContactChanged(contact)
            }
            (Plugins.get() as PluginManagerImpl).refresh()
        } else if (msg.what == 15) {
            // Removing any other queued message 15 first collapses a burst of save requests into
            // one ConfigSaver run on the worker.
            handler!!.removeMessages(15)
            Worker.get().execute(ConfigSaver, "save config")
        } else if (msg.what == 16) {
            // Delivers the call events collected by sendEvent
            val e = synchronized(this) {
                // The pending call event is taken and cleared under the same lock that sendEvent
                // uses, then delivered outside it. A delayed message 16 that finds nothing
                // pending, because a finished event already flushed it, does nothing.
                pendingEvent.also {
                    pendingEvent = null
                }
            }
            if (e != null) {
                notifyListeners(e)
            }
        }
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        // Both startActivity overloads go through startActivityInternal, so a failed start is
        // logged and shown to the user instead of thrown.
        startActivityInternal(intent, options)
    }

    override fun startActivity(intent: Intent) {
        startActivityInternal(intent, null)
    }

    fun startActivityInternal(intent: Intent, options: Bundle?) {
        try {
            super.startActivity(intent, options)
            // The foreground tracker is told only after the start succeeded.
            ForegroundTracker.get().onStartActivity()
        } catch (ex: Throwable) {
            Core.logger().exception(
                "(APP) Failed to start an activity [" + intent.toString() + "]", ex
            )
            Svc.showError(Services.language().getString("error_unknown"), null)
        }
    }

    /**
     * Removes queued message 16 deliveries and clears pendingEvent.
     */
    private fun cancelPendingMessage() {
        // Both under the lock that sendEvent holds, so no event is held without a delivery queued.
        synchronized(this) {
            pendingEvent = null
            handler?.removeMessages(16)
        }
    }

    /**
     * Events sent before onCreate created the handler are dropped with an error log.
     */
    override fun sendEvent(event: Event) {
        val h = handler
        if (h == null) {
            Core.logger().error("Logic error: there's no handler to send an event to")
            return
        }
        // Call events (type 7) are coalesced. The first unfinished event is held and delivered
        // after 250 ms, or 1000 ms when low priority, and later ones merge into it. For example,
        // three updates within 250 ms reach the listeners as one merged event.
        if (event.getType() == 7) {
            val callEvent = event as CallEvent
            if (!callEvent.isFinished()) {
                synchronized(this) {
                    val pending = pendingEvent
                    if (pending == null) {
                        pendingEvent = callEvent
                        val delay = if (callEvent.isLowPriority()) 1000L else 250L
                        h.sendMessageDelayed(h.obtainMessage(16), delay)
                    } else {
                        pending.merge(callEvent)
                    }
                    return
                }
            }
            // A finished call event merges into any held event and flushes it at once with message
            // 16. With nothing held it is sent like any other event as message 13.
            synchronized(this) {
                val pending = pendingEvent
                if (pending != null) {
                    pending.merge(callEvent)
                    h.sendMessage(h.obtainMessage(16))
                    return
                }
            }
        }
        h.sendMessage(h.obtainMessage(13, event.getType(), event.getArg(), event))
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // That error is logged and the receiver is also removed from the receiver registry
            // instead of crashing.
            super.unregisterReceiver(receiver)
        } catch (ex: IllegalArgumentException) {
            val registry = Components.receiverRegistry()
            registry?.forget(receiver)
            Core.logger().exception("(RECEIVER) Error unregistering receiver (most likely it was already unregistered)", ex)
        }
    }

    override fun onBluetoothStateChanged(previousState: Int, state: Int) {
        if (Services.client() == null) {
            return
        }
        val leManager = Services.leManager()
        if (leManager != null && leManager.isEnabled()) {
            // 12 and 13 are BluetoothAdapter.STATE_ON and STATE_TURNING_OFF; other state changes
            // are ignored, as is everything when the LE manager is missing or disabled.
            if (state == 12) {
                leManager.onAdapterOn()
            } else if (state == 13) {
                leManager.onAdapterTurningOff()
            }
        }
    }

    fun onSelectedContactChanged(previous: Contact?, current: Contact?) {
        val h = handler
        if (h != null) {
            h.sendMessage(h.obtainMessage(14, 0, 0, current))
        }
    }

    override fun onBluetoothLeConnected(address: String, name: String?) {
        if (Services.client() == null) {
            return
        }
        // The device selection is cleared on every LE connection. The accessory is then reported
        // as connected only when no other device holds an active connection, the address is a
        // known LE device and the service is running.
        Services.bluetoothDevices().select(null)
        if (Services.bluetoothDevices().hasActiveConnection()) {
            return
        }
        val leManager = Services.leManager()
        if ((leManager != null) && leManager.isEnabled()) {
            val device = Services.bluetoothDevices().findLe(address)
            if (device == null) {
                return
            }
            val svc: Svc? = Svc.getInstance()
            if (svc == null) {
                return
            }
            svc.onAccessoryStateChanged(AccessoryType.LE, AccessoryState.CONNECTED, device)
        }
    }

    override fun onBluetoothSppState(address: String, name: String?, state: Int) {
        val type = AccessoryType.SPP
        if (Services.client() == null) {
            return
        }
        Services.bluetoothDevices().select(null)
        val item = Services.bluetoothDevices().findSpp(address)
        if (item == null) {
            return
        }

        // States 0 (disconnected) and 3 (error) end a voice message from this device before the
        // service check, so this happens even with no Svc. State 2 reports connected; any other
        // state only clears the selection.
        if (state == 0 || state == 3) {
            endMessageIfDisconnected(item)
        }
        val svc: Svc? = Svc.getInstance()
        if (svc == null) {
            return
        }

        if (state == 0) {
            svc.onAccessoryStateChanged(type, AccessoryState.DISCONNECTED, item)
        } else if (state == 2) {
            svc.onAccessoryStateChanged(type, AccessoryState.CONNECTED, item)
        } else if (state == 3) {
            svc.onAccessoryStateChanged(type, AccessoryState.ERROR, item)
        }
    }

    override fun onBluetoothLeDisconnected(address: String?, name: String?) {
        if (Services.client() == null) {
            return
        }
        // Same checks as the LE connect path, but the current voice message from this device is
        // ended before the service check and the disconnected state is reported.
        Services.bluetoothDevices().select(null)
        if (Services.bluetoothDevices().hasActiveConnection()) {
            return
        }
        val leManager = Services.leManager()
        if ((leManager != null) && leManager.isEnabled()) {
            val device = Services.bluetoothDevices().findLe(address)
            if (device == null) {
                return
            }
            endMessageIfDisconnected(device)
            val svc: Svc? = Svc.getInstance()
            if (svc == null) {
                return
            }
            svc.onAccessoryStateChanged(AccessoryType.LE, AccessoryState.DISCONNECTED, device)
        }
    }

    override fun onBluetoothSppButton(
        address: String, name: String?, press: Boolean, button: Int) {
        val source = TalkStartReason.Accessory
        val btnName = ButtonFunction.Ptt1
        val headset = Components.headset()
        val hook = Components.buttonEvents()

        if (hook == null) {
            return
        }
        if (Services.client() == null) {
            return
        }

        var item: ButtonDevice? = Services.bluetoothDevices().findSpp(address)
        // When the button hook is inactive, buttons are accepted only from a known SPP device with
        // a headset component that is not disabled; an active hook accepts buttons from unknown
        // devices too.
        if ((!hook.isActive()) && ((item == null) || (headset == null) || headset.isDisabled())) {
            return
        }
        if (item != null) {
            // The next and previous channel buttons switch channel on press only, and their
            // release is consumed here, so it never reaches the PTT dispatch.
            if (item.isNextButton(button)) {
                if (press) {
                    Services.channelSwitcher().selectNext(source, true, null)
                }
                return
            }
            if (item.isPreviousButton(button)) {
                if (press) {
                    Services.channelSwitcher().selectPrevious(source, true, null)
                }
                return
            }
        }
        // An unknown device is built only from a press that carries a name. APTT names need the
        // APTT preference. A name equal to a known device's name is ignored, with null names
        // compared as "", so an unknown address reusing a known name dispatches nothing.
        if (item == null) {
            // Add new device
            if (!press || (name == null)) {
                return
            }
            val prefs = Services.preferences()
            if (name.startsWith("APTT") && !(prefs.getApttButtonsEnabled().value as Boolean)) {
                return
            }

            // Check existing devices
            val oldDevices = Services.bluetoothDevices().getDevices()
            if (oldDevices != null) {
                for (i in 0 until oldDevices.size) {
                    var old = oldDevices[i].getName()
                    if (old == null) {
                        old = ""
                    }
                    if (old == name) {
                        return
                    }
                }
            }

            Core.logger().info("New spp button")
            val mode = ButtonMode.HOLD_TO_TALK
            // The device class is chosen by name: an "APTT" prefix gives ApttDevice, a name in the
            // known list gives KnownSppDevice, and anything else gives SppDevice, all in
            // hold-to-talk mode.
            if (name.startsWith("APTT")) {
                item = ApttDevice(address, name, mode, true)
            } else if (KnownSppDevice.getNames().contains(name)) {
                item = KnownSppDevice(address, name, mode, true)
            } else {
                item = SppDevice(address, name, mode, true)
            }

        }
        // Press and release are both dispatched as the Ptt1 function, with the raw button number
        // passed along.
        if (press) {
            Core.logger().info("Button pressed (bt spp)")
            hook.dispatch(
                ButtonEvent(item, ButtonAction.PRESSED, btnName, button, null),
                null
            )
        } else {
            Core.logger().info("Button released (bt spp)")
            hook.dispatch(
                ButtonEvent(item, ButtonAction.RELEASED, btnName, button, null),
                null
            )
        }
    }

    override fun onBluetoothLeConnecting(address: String?, name: String?) {
    }

    @SuppressLint("InlinedApi")
    fun getScreenRotation(): Int {
        // Works out the device's natural orientation from the current one. A landscape
        // configuration at rotation 0 or 180, or a portrait one at 90 or 270, means a
        // landscape-natural device. The rotation is then mapped to a fixed orientation: on a
        // portrait-natural phone rotation 90 gives LANDSCAPE, on a landscape-natural tablet it
        // gives REVERSE_PORTRAIT.
        val deviceOrientation = resources.configuration.orientation
        val wm = getSystemService("window") as WindowManager?
        val d = wm?.defaultDisplay
        val userOrientation = d?.orientation ?: Surface.ROTATION_0
        if (((deviceOrientation == Configuration.ORIENTATION_LANDSCAPE) && ((userOrientation == Surface.ROTATION_0) || (userOrientation == Surface.ROTATION_180)))
            || ((deviceOrientation == Configuration.ORIENTATION_PORTRAIT) && ((userOrientation == Surface.ROTATION_90) || (userOrientation == Surface.ROTATION_270)))
        ) {
            if (userOrientation == Surface.ROTATION_0) {
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (userOrientation == Surface.ROTATION_90) {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            } else if (userOrientation == Surface.ROTATION_180) {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            } else if (userOrientation == Surface.ROTATION_270) {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            if (userOrientation == Surface.ROTATION_0) {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else if (userOrientation == Surface.ROTATION_90) {
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else if (userOrientation == Surface.ROTATION_180) {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            } else if (userOrientation == Surface.ROTATION_270) {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
        }
        // Reached only when the rotation is none of the four Surface values.
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    fun incrementActivityCount() {
        // Only the move from 0 to 1 visible activities reschedules, which disarms auto-hide
        // because scheduleAutoHide sees activityCount above 0.
        activityCount++
        if (activityCount == 1) {
            lastActiveTime = SystemClock.elapsedRealtime()
            scheduleAutoHide()
            Core.logger().info("(INACTIVE) Auto hide disabled")
        }
    }

    fun decrementActivityCount() {
        if (activityCount > 0) {
            // Never goes below 0. Only the move from 1 to 0 re-arms auto-hide, with the countdown
            // measured from this moment.
            activityCount--
            if (activityCount == 0) {
                lastActiveTime = SystemClock.elapsedRealtime()
                scheduleAutoHide()
                Core.logger().info("(INACTIVE) Auto hide enabled")
            }
        }
    }

    override fun removeListenerOverride(listener: AppListener) {
        removeListener(listener)
    }

    override fun addListenerOverride(listener: AppListener) {
        addListener(listener)
    }

    // Listeners are notified outside of the lock through weak references.
    private fun notifyListeners(event: Event) {
        // The snapshot is taken under the list lock and the callbacks run after it, so a listener
        // may add or remove listeners while being notified.
        synchronized(SeldezoBaseApplication.listeners) {
            weakListeners.clear()
            for (listener in SeldezoBaseApplication.listeners) {
                weakListeners.add(WeakReference(listener))
            }
        }
        for (listenerReference in weakListeners) {
            val listener = listenerReference.get()
            listener?.onEvent(event)
        }
    }

    fun takePendingCall(): PendingCall? {
        var rc = pendingCall
        if (rc != null) {
            // An expired pending call is discarded for good. A live one is returned but kept, so
            // repeated calls return the same call until it expires.
            if (rc.isExpired()) {
                rc = null
                pendingCall = null
            }
        }
        return rc
    }

    // createDividerDrawable makes a list divider drawable that is inset past the profile icon.
    fun createDividerDrawable(small: Boolean, verticalDivider: Boolean): Drawable {

        val d = ShapeDrawable()
        val p = d.getPaint()
        // If the ShapeDrawable has no paint, a plain color drawable with the same light or dark
        // divider color is returned, without the inset.
        if (p == null) {
            return ColorDrawable(
                ContextCompat.getColor(
                    this,
                    if (pttManager.getValue()!!) R.color.list_divider_light else R.color.list_divider_dark
                )
            )
        }

        d.setShape(RectShape())
        p.setStyle(Paint.Style.FILL)
        p.setAntiAlias(true)
        p.setColor(
            ContextCompat.getColor(
                this,
                if (pttManager.getValue()!!) R.color.list_divider_light else R.color.list_divider_dark
            )
        )

        // The inset is the icon size plus the offset plus the margin again. Small, margin 8, icon
        // 32: 32 + 8 + 8 = 48 px. With a vertical divider and a 56 px button, the offset becomes
        // 64 and the inset 32 + 64 + 8 = 104 px.
        val margin = Dimensions.pixels(if (small) R.dimen.contact_profile_icon_horizontal_margin_small else R.dimen.contact_profile_icon_horizontal_margin_large)
        var offset = margin
        if (verticalDivider) {
            offset = Dimensions.pixels(R.dimen.actionbar_button_width) + margin
        }
        val inset = Dimensions.pixels(if (small) R.dimen.contact_profile_icon_size_small else R.dimen.contact_profile_icon_size_medium) + offset + margin

        val ld = LayerDrawable(arrayOf<Drawable>(d))
        ld.setLayerInset(0, inset, 0, 0, 0)
        return ld
    }

    fun getNotificationCache(): NotificationCache {
        // Created lazily without a lock, so the cache is expected to be used from one thread.
        if (notificationCache == null) {
            notificationCache = NotificationCache()
        }
        return notificationCache!!
    }

    override fun runOnHandler(runnable: Runnable?, delay: Long) {
        if (runnable == null) {
            return
        }
        // Runnables are dropped when the handler does not yet exist; a delay of 0 or less posts
        // without delay.
        val h = handler
        if (h != null) {
            if (delay > 0L) {
                h.postDelayed(runnable, delay)
            } else {
                h.post(runnable)
            }
        }
    }

    override fun postRunnable(runnable: Runnable?) {
        if (runnable == null) {
            return
        }
        // Delegates to postRunnableDelayed with 0, which goes through Runners.postDelayed and not
        // straight to the handler.
        postRunnableDelayed(runnable, 0)
    }

    override fun runOrPost(runnable: Runnable?) {
        Dispatch.runOrPost(this, runnable)
    }

    fun isResumed(): Boolean {
        return resumed
    }

    fun markResumed() {
        resumed = true
    }

    override fun onPushTokenChanged() {
        // The token is read fresh from PushTokenReader on each change and handed to the push
        // registry.
        Components.pushRegistry().update(PushTokenReader(this).read())
    }

    private fun updatePushToken() {
        if (Services.client() == null) {
            return
        }
        // Needs a client and a supported LE manager. The account name is the key: an empty name or
        // one equal to the last name handled returns early, so user data for LE is loaded once per
        // account.
        val g = Services.leManager() ?: return
        if (!g.isSupported()) {
            return
        }
        val newToken = Core.account().getName()
        if (Utils.isEmpty(newToken)) {
            return
        }
        if (Strings.compare(newToken, lastPushToken) == 0) {
            return
        }
        lastPushToken = newToken
        UserDataLoader(Core.logger()).load(newToken, LeUserCallback(g))
    }

    fun getStartTime(): Long {
        return startTime
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun isFullyInitialized(): Boolean {
        return initialized && ready
    }

    override fun postRunnableDelayed(runnable: Runnable?, delay: Int) {
        Runners.postDelayed(this, runnable, delay)
    }

    /**
     * Subclass hooks: onStartServices runs in startApplication after the config and notification
     * listeners are added, onLocaleUpdated runs last in onLocaleChanged, and handleEvent runs
     * after the listeners for every message-13 event.
     */
    protected abstract fun onStartServices()
    abstract fun onLocaleUpdated()
    abstract fun handleEvent(e: Event?)
}
