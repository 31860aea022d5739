package app.ui

import android.content.Context
import app.dispatch2.ConfigStore
import app.clock.UiRunner
import app.crypto.CryptoEngine
import app.contacts.photo.ContactPhotoSource
import app.inject.Provider
import app.kotlin_result.AppUtils
import app.localization.LocalizedStrings
import app.log.Logging

/**
 * Building an instance copies every argument into the companion's static fields, so the most
 * recently built instance's values are the ones seen everywhere.
 */
class AppServices(
    context: Context?,
    _logger: LogSink,
    _config: ConfigStore,
    _paths: AppPaths,
    _languageManager: LocalizedStrings,
    _permissionsProvider: Provider<*>,
    _customizationsProvider: Provider<*>,
    _powerManagerProvider: Provider<*>,
    _uiRunnerProvider: Provider<*>,
    _diagnosticsProvider: Provider<ErrorReporter>,
    _timeProvider: Provider<*>,
    _pttKeyProcessorProvider: Provider<*>,
    _cryptoProvider: Provider<*>,
    _storageProvider: Provider<*>,
    _foregroundActivityTrackerProvider: Provider<*>,
    _displayNamesProvider: Provider<*>,
    _alerterProvider: Provider<*>,
    _audioManagerProvider: Provider<*>,
    _contactManagerProvider: Provider<*>,
    _codecFactoryProvider: Provider<*>,
    _recentsProvider: Provider<*>,
    _pttBusProvider: Provider<*>,
    _networkCoreEnvironmentProvider: Provider<*>,
    _appClosedAnalyticsProvider: Provider<*>,
    _uiManagerProvider: Provider<*>,
    _mdmConfigManagerProvider: Provider<*>,
    _contactSelectorProvider: Provider<*>,
    _emergencyProvider: Provider<*>,
    _defaultContactTrackerProvider: Provider<*>,
    _blueMeltatiaSdkConnectionProvider: Provider<*>,
    _pttButtonsProvider: Provider<*>,
    _historyProvider: Provider<*>,
    _iapClientProvider: Provider<*>,
    _iapSeldezoWorkClientProvider: Provider<*>,
    _sppClientProvider: Provider<*>,
    _analyticsProvider: Provider<*>,
    _messageEnvironmentProvider: Provider<*>,
    _messageManagerProvider: Provider<*>,
) {
    // Until this runs, reading any lateinit field below throws
    // UninitializedPropertyAccessException.
    init {
        appContext = context
        logger = _logger
        config = _config
        kotlin.reflect.d0_2.passwordMinLength = java.util.function.IntSupplier { _config.altFlagsSetting().value }
        paths = _paths
        languageManager = _languageManager
        @Suppress("UNCHECKED_CAST")
        permissionsProvider = _permissionsProvider as Provider<PermissionsManager>
        @Suppress("UNCHECKED_CAST")
        customizationsProvider = _customizationsProvider as Provider<CustomizationProvider>
        @Suppress("UNCHECKED_CAST")
        powerManagerProvider = _powerManagerProvider as Provider<PowerManager>
        @Suppress("UNCHECKED_CAST")
        uiRunnerProvider = _uiRunnerProvider as Provider<UiRunner>
        diagnosticsProvider = _diagnosticsProvider
        timeProvider = _timeProvider
        pttKeyProcessorProvider = _pttKeyProcessorProvider
        @Suppress("UNCHECKED_CAST")
        cryptoProvider = _cryptoProvider as Provider<CryptoEngine>
        storageProvider = _storageProvider
        foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider
        displayNamesProvider = _displayNamesProvider
        alerterProvider = _alerterProvider
        audioManagerProvider = _audioManagerProvider
        contactManagerProvider = _contactManagerProvider
        codecFactoryProvider = _codecFactoryProvider
        recentsProvider = _recentsProvider
        pttBusProvider = _pttBusProvider
        networkCoreEnvironmentProvider = _networkCoreEnvironmentProvider
        appClosedAnalyticsProvider = _appClosedAnalyticsProvider
        @Suppress("UNCHECKED_CAST")
        uiManagerProvider = _uiManagerProvider as Provider<AppController>
        @Suppress("UNCHECKED_CAST")
        mdmConfigManagerProvider = _mdmConfigManagerProvider as Provider<AccountService>
        contactSelectorProvider = _contactSelectorProvider
        emergencyProvider = _emergencyProvider
        defaultContactTrackerProvider = _defaultContactTrackerProvider
        blueMeltatiaSdkConnectionProvider = _blueMeltatiaSdkConnectionProvider
        pttButtonsProvider = _pttButtonsProvider
        historyProvider = _historyProvider
        iapClientProvider = _iapClientProvider
        iapSeldezoWorkClientProvider = _iapSeldezoWorkClientProvider
        sppClientProvider = _sppClientProvider
        analyticsProvider = _analyticsProvider
        messageEnvironmentProvider = _messageEnvironmentProvider
        messageManagerProvider = _messageManagerProvider
    }

    companion object {
        /**
         * The constructor never assigns appUtils, so it must be set separately before anything
         * reads it.
         */
        lateinit var appUtils: AppUtils
        /**
         * Nullable rather than lateinit, so a null context can be stored and read back without
         * throwing.
         */
        var appContext: Context? = null
        lateinit var logger: LogSink
        lateinit var config: ConfigStore
        lateinit var paths: AppPaths
        lateinit var languageManager: LocalizedStrings
        lateinit var permissionsProvider: Provider<PermissionsManager>
        lateinit var customizationsProvider: Provider<CustomizationProvider>
        lateinit var powerManagerProvider: Provider<PowerManager>
        lateinit var uiRunnerProvider: Provider<UiRunner>
        lateinit var diagnosticsProvider: Provider<ErrorReporter>
        lateinit var timeProvider: Provider<*>
        lateinit var pttKeyProcessorProvider: Provider<*>
        lateinit var cryptoProvider: Provider<CryptoEngine>
        lateinit var storageProvider: Provider<*>
        lateinit var foregroundActivityTrackerProvider: Provider<*>
        lateinit var displayNamesProvider: Provider<*>
        lateinit var alerterProvider: Provider<*>
        lateinit var audioManagerProvider: Provider<*>
        lateinit var contactManagerProvider: Provider<*>
        lateinit var codecFactoryProvider: Provider<*>
        lateinit var recentsProvider: Provider<*>
        lateinit var pttBusProvider: Provider<*>
        lateinit var networkCoreEnvironmentProvider: Provider<*>
        lateinit var appClosedAnalyticsProvider: Provider<*>
        lateinit var uiManagerProvider: Provider<AppController>
        lateinit var mdmConfigManagerProvider: Provider<AccountService>
        lateinit var contactSelectorProvider: Provider<*>
        lateinit var emergencyProvider: Provider<*>
        lateinit var defaultContactTrackerProvider: Provider<*>
        lateinit var blueMeltatiaSdkConnectionProvider: Provider<*>
        lateinit var pttButtonsProvider: Provider<*>
        lateinit var historyProvider: Provider<*>
        lateinit var iapClientProvider: Provider<*>
        lateinit var iapSeldezoWorkClientProvider: Provider<*>
        lateinit var sppClientProvider: Provider<*>
        lateinit var analyticsProvider: Provider<*>
        lateinit var messageEnvironmentProvider: Provider<*>
        lateinit var messageManagerProvider: Provider<*>
        /** The phone's address book, set once the client has started; null before. */
        @JvmField
        var eventBus: ContactPhotoSource? = null

        /** The power manager that the timers and wake locks go through. */
        val powerManager: PlaybackBridge
            get() = powerManagerProvider.get() as PlaybackBridge

        // JVM name differs from the getter generated for the "config" property
        @JvmStatic
        @JvmName("requireConfig")
        fun getConfig(): ConfigStore {
            // Throws UninitializedPropertyAccessException if no AppServices has been constructed
            // yet.
            return config
        }

        // JVM name differs from the getter generated for the "languageManager" property
        @JvmStatic
        @JvmName("requireLanguageManager")
        fun getLanguageManager(): LocalizedStrings = languageManager

        // JVM name differs from the getter generated for the "analyticsProvider" property
        @JvmStatic
        @JvmName("requireAnalyticsProvider")
        fun getAnalyticsProvider(): Provider<*> = analyticsProvider

        // JVM name differs from the getter generated for the "pttButtonsProvider" property
        @JvmStatic
        @JvmName("requirePttButtonsProvider")
        fun getPttButtonsProvider(): Provider<*> = pttButtonsProvider

        /** The formatter of contact names: the instance of the display names provider. */
        @JvmStatic
        fun getNameFormatter(): ContactNameFormatter = displayNamesProvider.get() as ContactNameFormatter

        @JvmStatic
        fun getDiagnostics(): ErrorReporter {
            // Calls the provider on every request instead of holding on to one reporter.
            return diagnosticsProvider.get()
        }

        /** The application's component, once the application context is known. */
        private fun component(): com.seldezo.ui.ApplicationComponent? =
            (appContext as? dagger.hilt.internal.GeneratedComponentManagerHolder)?.generatedComponent() as? com.seldezo.ui.ApplicationComponent

        /** The contact requests that the invites screen lists, or null before the component exists. */
        @JvmStatic
        fun notifications(): app.notifications.NotificationsHolder? = component()?.notificationCenter?.get()

        /** The dispatcher of button events to the PTT handling, or null before the component exists. */
        @JvmStatic
        fun buttonEvents(): app.account2.ButtonKeyDispatcher? =
            component()?.buttonKeyDispatcherProvider?.get() as app.account2.ButtonKeyDispatcher?

        /** Where the headset media keys go: the same dispatcher as the other button events. */
        @JvmStatic
        fun getMediaKeyHandler(): app.account2.ButtonKeyDispatcher? = buttonEvents()

        /** The registry of the PTT buttons that the app knows, or null before the component exists. */
        @JvmStatic
        fun buttonRegistry(): app.account2.ButtonRegistry? =
            component()?.buttonRegistryProvider?.get() as app.account2.ButtonRegistry?

        /** The headset buttons: the button registry, which may be disabled as a whole. */
        @JvmStatic
        fun headset(): app.account2.ButtonRegistry? = buttonRegistry()

        /** The checks of what may be sent to a contact, or null before the component exists. */
        @JvmStatic
        fun sendPermissions(): com.seldezo.ui.SendPermissionChecker? =
            component()?.let { com.seldezo.ui.ApplicationComponent.createSendPermissionChecker(it) }

        /** The Bluetooth LE manager, or null before the component exists. */
        @JvmStatic
        fun leManager(): app.bluetooth.BluetoothManager2? =
            component()?.bluetoothManagerProvider?.get() as app.bluetooth.BluetoothManager2?

        private var pttKeyHandler: app.account2.PttKeyHandler? = null

        /** The handler of the device's own PTT keys, as the application installs it at start. */
        @JvmStatic
        fun setKeyHandler(handler: app.account2.PttKeyHandler?) {
            pttKeyHandler = handler
        }

        private var headsetConnection: headset.BlueMeltatiaConnection? = null

        /** The connection to the BlueParrott headset SDK, once the application has opened it. */
        @JvmStatic
        fun setBlueMeltatia(connection: headset.BlueMeltatiaConnection?) {
            headsetConnection = connection
        }

        private val pushTokens = services.PushRegistry()

        /** Keeps the app's push token. */
        @JvmStatic
        fun pushRegistry(): services.PushRegistry = pushTokens

        private val receivers = services.ReceiverRegistry()

        /** The broadcast receivers that the app has registered. */
        @JvmStatic
        fun receiverRegistry(): services.ReceiverRegistry? = receivers

        // JVM name differs from the getter generated for the "logger" property
        @JvmStatic
        @JvmName("currentLogger")
        fun getLogger(): LogSink {
            // Returns what Logging supplies, not the logger field assigned by the constructor.
            return Logging.getLogger()
        }
    }
}
