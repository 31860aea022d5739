package app.ui.viewmodels

import app.account3.AccountManager2
import alerts.SoundStore
import app.analytics.KeyedAnalyticsSink
import app.bus.CodeEventSource
import app.clock.UiRunner
import app.dispatch2.ConfigStore
import app.lifecycle.AppLifecycleMonitor
import app.localization.LocalizedStrings
import app.photo.ImageUtils
import app.provider.Provider2
import app.scope.ScopeUtils
import app.ui.AppServices
import app.ui.ChatEventListener
import app.ui.LogSink
import com.airbnb.lottie.model.animatable.g
import com.seldezo.ui.ImageSelector
import com.seldezo.ui.UiHelpers
import text.TextEvents

class NotificationSettingsEnvironmentImpl(
    val accountsProvider: Provider2,
    settingsNotificationsFileLoader: SoundStore,
) : g(7), NotificationSettingsEnvironment, core.Environment {
    /**
     * Scope created with the object. dispose cancels it, which ends every subscribe collection.
     */
    val scope = ImageUtils.createDefaultAppScope()

    /**
     * Read once at construction. The other services are fetched from their providers on each
     * access.
     */
    override val packageName: String =
        AppServices.appContext!!.packageName

    override val alerter: ChatEventListener
        get() = AppServices.alerterProvider.get() as ChatEventListener

    override val accounts: AccountManager2
        get() = accountsProvider.get() as AccountManager2

    override val analytics: KeyedAnalyticsSink
        get() = AppServices.analyticsProvider.get() as KeyedAnalyticsSink

    override val uiRunner: UiRunner
        get() = mainRunner

    /**
     * The main thread, where the settings' view models take their setting changes and the end of
     * loading: they set LiveData values. (The app's UiRunner, HandlerDispatcher, runs its work on a
     * background dispatcher.)
     */
    private val mainRunner = object : UiRunner {
        val handler = android.os.Handler(android.os.Looper.getMainLooper())

        override fun post(runnable: Runnable) {
            handler.post(runnable)
        }

        override fun postDelayed(runnable: Runnable, delay: Long) {
            handler.postDelayed(runnable, delay)
        }
    }

    override val config: ConfigStore
        get() = AppServices.config

    override val settingsFileLoader: SoundStore =
        settingsNotificationsFileLoader

    override val navigator: CodeEventSource
        get() = AppServices.pttBusProvider.get() as CodeEventSource

    override val dispatcher: LogSink
        get() = AppServices.logger

    override val strings: LocalizedStrings?
        get() = AppServices.languageManager

    /** The listeners that were added and not yet told that loading finished. */
    private val pending = ArrayList<TextEvents>()

    /**
     * The services are ready once the object exists, so a listener is told that loading finished
     * right after it is added, on the UI thread, once its owner has been built.
     */
    override fun addEventListener(events: TextEvents) {
        synchronized(pending) { pending.add(events) }
        uiRunner.post(Runnable {
            val waiting = synchronized(pending) { pending.remove(events) }
            if (waiting) {
                events.onFinished()
            }
        })
    }

    /** The owner is gone: listeners that were not told yet hear that loading was cancelled. */
    override fun release() {
        val cancelled = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        for (events in cancelled) {
            events.onCancelled()
        }
    }

    override fun settings(): ConfigStore = config

    override fun alertSettingsNotifier(): Any? = alerter

    /** Writes the settings to storage under "config", where the app reads them back at start. */
    override fun saveConfig(config: Any?) {
        // serialize writes it under the config's lock, as other threads (a sign-in's restore, the service's start) change it.
        val json = (config as? ConfigStore)?.serialize() ?: return
        if (!(AppServices.storageProvider.get() as app.ui.KeyValueStore).putString("config", json)) {
            dispatcher.error("(SETTINGS) Failed to save the app config data")
        }
    }

    override fun dispose() {
        ScopeUtils.cancel(scope, null)
    }

    override fun subscribe(callbacks: SettingsHistoryCallbacks) {
        val bus = navigator
        val adapter = CallbackAdapter(callbacks, 0)
        // Collection is tied to scope, so it stops at dispose.
        bus.collectAll(scope) { adapter(it) }
    }

    override fun addForegroundCallback(callback: ImageSelector) {
        val lifecycleMonitor =
            AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor
        // Falls back to the application context when no activity is current.
        val context =
            lifecycleMonitor.getCurrentActivity() ?: AppServices.appContext!!
        UiHelpers.startFilePick(context, callback)
    }
}
