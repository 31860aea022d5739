package app.settings.behavior

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import app.account3.AccountManager2
import alerts.SoundStore
import app.analytics.KeyedAnalyticsSink
import app.bus.CodeEventSource
import app.calls3.ContactCallController
import app.clock.IntentUtils
import app.clock.UiRunner
import app.dispatch2.ConfigStore
import app.localization.LocalizedStrings
import text.TextEvents
import app.ui.AppServices
import app.ui.ChatEventListener
import app.ui.LogSink
import app.ui.viewmodels.NotificationSettingsEnvironment
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl
import app.ui.viewmodels.SettingsHistoryCallbacks
import com.seldezo.ui.ImageSelector
import com.seldezo.ui.SeldezoActivity
import kotlin.reflect.d0_2

/**
 * Implements the overlay and push checks itself. Every other member forwards to host unchanged.
 */
class SettingsEnvironmentImpl(
    val overlays: ContactCallController,
    val host: NotificationSettingsEnvironmentImpl
) : SettingsEnvironment, NotificationSettingsEnvironment {

    /**
     * True only when d0_2.h is non-null and connected to the server, the device runs API 29 or
     * later, and the app cannot draw overlays. Every other case returns false.
     */
    override fun needsOverlayPermission(): Boolean {
        val client = d0_2.h
        if (client != null) {
            val z = client.isServerConnected()
            val z1 = true
            if (z && Build.VERSION.SDK_INT >= 29) {
                val b: Context = AppServices.appContext
                if (!Settings.canDrawOverlays(b)) {
                    return z1
                }
            }
        }
        return false
    }

    /**
     * Below API 29 overlays always count as allowed. From API 29 on, the answer is
     * overlays.isMuted().
     */
    override fun isOverlayAllowed(): Boolean {
        return Build.VERSION.SDK_INT < 29 || overlays.isMuted()
    }

    override fun dispose() {
        host.dispose()
    }

    override fun createSavedLiveData(id: String, o: Any?): MutableLiveData<Any?> {
        return host.createSavedLiveData(id, o)
    }

    override fun release() {
        host.release()
    }

    /**
     * Push counts as disabled whenever notifications are turned off for the application context.
     */
    override fun isPushDisabled(): Boolean {
        val b: Context = AppServices.appContext
        return !IntentUtils.areNotificationsEnabled(b)
    }

    override fun addEventListener(events: TextEvents) {
        host.addEventListener(events)
    }

    override fun getConfig(): ConfigStore {
        return host.getConfig()
    }

    /**
     * With no current activity nothing is shown, so the request is dropped without notice.
     */
    override fun requestOverlayPermission() {
        val activity = SeldezoActivity.getCurrent2()
        if (activity != null) {
            overlays.showCallUi(activity)
        }
    }

    override fun getPackageName(): String {
        return host.packageName
    }

    override fun getAlerter(): ChatEventListener {
        return host.getAlerter()
    }

    override fun addForegroundCallback(callback: ImageSelector) {
        host.addForegroundCallback(callback)
    }

    override fun getNavigator(): CodeEventSource {
        return host.getNavigator()
    }

    override fun getAccounts(): AccountManager2 {
        return host.getAccounts()
    }

    override fun getDispatcher(): LogSink {
        return host.getDispatcher()
    }

    override fun getAnalytics(): KeyedAnalyticsSink {
        return host.getAnalytics()
    }

    override fun getStrings(): LocalizedStrings {
        return host.getStrings()
    }

    override fun getUiRunner(): UiRunner {
        return host.getUiRunner()
    }

    override fun subscribe(events: SettingsHistoryCallbacks) {
        host.subscribe(events)
    }

    override fun getSettingsFileLoader(): SoundStore {
        return host.settingsFileLoader
    }

    override fun createEmptySavedLiveData(id: String): MutableLiveData<Any?> {
        return host.createEmptySavedLiveData(id)
    }
}
