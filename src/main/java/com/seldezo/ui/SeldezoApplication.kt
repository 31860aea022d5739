/*
 * Sets up the application object for the Hilt graph. The init block fills the static service
 * locator and the error reporter during construction. onCreate starts Firebase, lets
 * super.onCreate inject the fields, then hands the settings store and primary screen to static
 * holders and starts the screen lifecycle processor. The class also gives WorkManager a
 * configuration built on the Hilt worker factory, and routes both startActivity overloads through
 * safeStartActivity so that a failed launch is logged and shown as a toast. It recomputes a cache
 * size from the screen whenever the configuration changes.
 */
package com.seldezo.ui

import accounts.ActiveAccountHolder
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import ads.attribution.AnalyticsSetup
import app.audio2.AgcCache
import app.bluetooth.BluetoothController
import app.bus.CodeEventSource
import callbacks.Callback
import app.clock.ChannelState
import app.clock.TimeSource
import app.ui.AppController
import app.ui.AppServices
import app.ui.DimenIds
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.ui.ReceiverRegistrar
import core.SignInManager
import dagger.hilt.android.HiltAndroidApp
import app.di3.AppBindings
import dispatch.ConfigStore
import app.dispatch2.SourcedEntry
import app.geom.DebugLog
import javax.inject.Inject
import kotlin.math.max
import providers.Provider2
import app.account3.AccountManager2
import com.google.firebase.FirebaseApp

@HiltAndroidApp
open class SeldezoApplication : BaseApplication(), Configuration.Provider, ReceiverRegistrar {

    @Inject
    lateinit var serviceManager: AppController

    @Inject
    lateinit var logger: LogSink

    @Inject
    lateinit var lifecycleScope: AnalyticsSetup

    @Inject
    lateinit var notificationManager: PlaybackBridge

    @Inject
    lateinit var permissionManager: SignInManager

    @Inject
    lateinit var themeSetting: SourcedEntry<ChannelState>

    @Inject
    lateinit var displaySetting: SourcedEntry<Int>

    @Inject
    lateinit var time: TimeSource

    @Inject
    lateinit var fileStore: ConfigStore

    /**
     * Star-projected providers return untyped objects, so each call site casts the get() result to
     * the concrete type it expects.
     */
    @Inject
    lateinit var configHubProvider: Provider2<*>

    @Inject
    lateinit var settingsStore: ActiveAccountHolder

    @Inject
    lateinit var errorReporterProvider: Provider2<*>

    @Inject
    lateinit var customizationsProvider: Provider2<*>

    @Inject
    lateinit var cryptoEngineProvider: Provider2<*>

    @Inject
    lateinit var configStore: CodeEventSource

    @Inject
    lateinit var processor: ScreenLifecycle

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var connectionProvider: Provider2<AccountManager2>

    @Inject
    lateinit var receiverManagerProvider: Provider2<*>

    @Inject
    lateinit var emergencyListenerProvider: Provider2<*>

    @Inject
    lateinit var languageProvider: AnalyticsProvider

    @Inject
    lateinit var lifecycleMonitorProvider: Provider2<*>

    /**
     * Runs during construction, before onCreate and before injection, so these statics cannot
     * depend on any injected field.
     */
    init {
        // The service locator's application and restrictions, as the plug-in manager (Plugins) reads them.
        services.Services.application = this
        services.Services.restrictions = core.Restrictions()
        // The error reporter that the native libraries' check reports a failed load to.
        core.Core.errorReporter = core.ErrorReporter()
    }

    override fun register(receiver: BroadcastReceiver) {
        // The receiver manager is fetched from its provider on each call rather than held in a
        // field.
        val receiverManager = receiverManagerProvider.get() as BluetoothController
        receiverManager.registerReceiver(receiver)
    }

    fun updateVisibleCount() {
        val resources: Resources? = resources
        // Does nothing while the resources or their configuration are not available.
        if (resources?.configuration != null) {
            val metrics = resources.displayMetrics
            val value = max(metrics.widthPixels, metrics.heightPixels)
            val value1 = resources.getDimensionPixelSize(DimenIds.contact_profile_icon_size_medium)
            // Takes the longer screen side, divides it by the icon size and scales it by three,
            // with the value1 - 1 term rounding up before the division; for example, 1920 px and
            // 96 px give 2015 * 3 / 96 = 62.
            serviceManager.fileStore.setCacheSize((value + value1 - 1) * 3 / value1)
        }
    }

    fun safeStartActivity(intent: Intent?, options: Bundle?) {
        try {
            // Calls super directly because this class's own startActivity overrides route back
            // into this method and would recurse.
            super.startActivity(intent, options)
            // The tracker's timer is suppressed only after a launch succeeds, because a throw
            // skips this line.
            ActivityTransitionTracker.instance.suppressTimer = true
        } catch (t: Throwable) {
            logger.logError("(APP) Failed to start an activity [" + intent.toString() + "]", t)
            serviceManager.postToast(AppServices.languageManager.getString("error_unknown"), null)
        }
    }

    /**
     * WorkManager reads this when it initializes, so workers are created through the Hilt factory
     * and can receive injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        ChannelState.refresh(this)
        Callback.onConfigurationChanged(this)
        // Recomputes the cache size for the new display metrics after the channel state and
        // callbacks are refreshed.
        updateVisibleCount()
        DebugLog.setDensity(160, configStore)
    }

    override fun onCreate() {
        // The default FirebaseApp, from the options in the resources, before the injection makes
        // the push controller (AppProviders.createPushNotifications) that needs it.
        FirebaseApp.initializeApp(this)
        // Injection happens here, so every later line may use the @Inject fields.
        super.onCreate()
        // The settings holder that the night mode (ThemeManager) and the push token read.
        client.AppConfigurationHolder.instance = fileStore as client.AppConfiguration
        // Both the settings holder and the primary screen are set before processor.onCreate starts
        // the screen lifecycle.
        AppBindings.setPrimaryScreen(emergencyListenerProvider.get() as EmergencyListener)
        processor.onCreate(
            lifecycleScope,
            { host -> ActionHandler(this, 5)(host) },
            StartupTask(this, 10)
        )
        // Refreshed again once startup is done, just as onConfigurationChanged does.
        ChannelState.refresh(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Clears the whole cache at every trim level, not only the severe ones.
        AgcCache.instance.clear()
    }

    /**
     * Both overloads delegate, so every launch made through the application context is guarded.
     */
    override fun startActivity(intent: Intent?) {
        safeStartActivity(intent, null)
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        safeStartActivity(intent, options)
    }

    companion object {
        /** The flags value that the application's tasks start from. */
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
