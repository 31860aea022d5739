package app.ui.viewmodels

import app.account3.AccountManager2
import alerts.SoundStore
import app.analytics.KeyedAnalyticsSink
import app.clock.UiRunner
import app.dispatch2.ConfigStore
import app.lifecycle.AppLifecycleMonitor
import app.photo.ImageUtils
import app.provider.Provider2
import app.scope.ScopeUtils
import app.ui.AppServices
import app.ui.ChatEventListener
import com.airbnb.lottie.model.animatable.g
import com.seldezo.ui.ImageSelector
import com.seldezo.ui.UiHelpers

class NotificationSettingsEnvironmentImpl(
    val accountsProvider: Provider2,
    settingsNotificationsFileLoader: SoundStore,
) : g(7), NotificationSettingsEnvironment {
    /**
     * Scope created with the object. dispose cancels it, which ends every subscribe collection.
     */
    val scope = ImageUtils.createDefaultAppScope()

    /**
     * Read once at construction. The other services are fetched from their providers on each
     * access.
     */
    override val packageName: String =
        AppServices.appContext.packageName

    override val alerter: ChatEventListener
        get() = AppServices.alerterProvider.get() as ChatEventListener

    override val accounts: AccountManager2
        get() = accountsProvider.get() as AccountManager2

    override val analytics: KeyedAnalyticsSink
        get() = AppServices.analyticsProvider.get() as KeyedAnalyticsSink

    override val uiRunner: UiRunner
        get() = AppServices.uiRunnerProvider.get() as UiRunner

    override val config: ConfigStore
        get() = AppServices.config

    override val settingsFileLoader: SoundStore =
        settingsNotificationsFileLoader

    override fun dispose() {
        ScopeUtils.cancel(scope, null)
    }

    override fun subscribe(callbacks: SettingsHistoryCallbacks) {
        val bus = i()
        val adapter = CallbackAdapter(callbacks, 0)
        // Collection is tied to scope, so it stops at dispose.
        bus.collectAll(scope, adapter)
    }

    override fun addForegroundCallback(callback: ImageSelector) {
        val lifecycleMonitor =
            AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor
        // Falls back to the application context when no activity is current.
        val context =
            lifecycleMonitor.getCurrentActivity() ?: AppServices.appContext
        UiHelpers.startFilePick(context, callback)
    }
}
