/*
 * Implements the behavior settings environment. The four behavior-specific checks are computed
 * here from the OS and app services, while every other member forwards unchanged to the wrapped
 * host environment. BehaviorViewModel reads its config entries through host.config and casts the
 * environment to SettingsEnvironment for the permission checks and the overlay request.
 */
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

class SettingsEnvironmentImpl(
    val overlays: ContactCallController,
    val host: NotificationSettingsEnvironmentImpl
) : SettingsEnvironment, NotificationSettingsEnvironment {

    /**
     * Returns true only when d0_2.h is non-null, its isServerConnected() is true, the device runs
     * API 29 or later, an app context is available, and Settings.canDrawOverlays reports false. If
     * any of these fails, the result is false.
     */
    override fun needsOverlayPermission(): Boolean {
        val client = d0_2.h
        if (client != null) {
            val z = client.isServerConnected()
            val z1 = true
            // Overlay permission is consulted only from API 29 (Android 10); on older versions
            // this method always returns false.
            if (z && Build.VERSION.SDK_INT >= 29) {
                val b: Context? = AppServices.appContext
                if (b != null && !Settings.canDrawOverlays(b)) {
                    return z1
                }
            }
        }
        return false
    }

    /**
     * Below API 29 overlays count as allowed without asking; from API 29 on, the result is
     * overlays.isMuted(). A false result makes setBackgroundEnabled(false) switch startupDisplay
     * off and call requestOverlayPermission.
     */
    override fun isOverlayAllowed(): Boolean {
        return Build.VERSION.SDK_INT < 29 || overlays.isMuted()
    }

    override fun dispose() {
        host.dispose()
    }

    override fun <T> createSavedLiveData(id: String, initialValue: T): MutableLiveData<T> {
        return host.createSavedLiveData(id, initialValue)
    }

    override fun release() {
        host.release()
    }

    /**
     * True when notifications are turned off for the app; a null app context yields false rather
     * than an error.
     */
    override fun isPushDisabled(): Boolean {
        val b: Context = AppServices.appContext ?: return false
        return !IntentUtils.areNotificationsEnabled(b)
    }

    override fun addEventListener(events: TextEvents) {
        host.addEventListener(events)
    }

    /**
     * Every setting entry the behavior view model observes comes from this same host config.
     */
    override val config: ConfigStore
        get() = host.config

    /**
     * Does nothing when getCurrent2() returns null; otherwise hands that activity to
     * overlays.showCallUi.
     */
    override fun requestOverlayPermission() {
        val activity = SeldezoActivity.getCurrent2()
        if (activity != null) {
            overlays.showCallUi(activity)
        }
    }

    override val packageName: String
        get() = host.packageName

    override val alerter: ChatEventListener?
        get() = host.alerter

    override fun addForegroundCallback(callback: ImageSelector) {
        host.addForegroundCallback(callback)
    }

    override val navigator: CodeEventSource
        get() = host.navigator

    override val accounts: AccountManager2
        get() = host.accounts

    override val dispatcher: LogSink
        get() = host.dispatcher

    override val analytics: KeyedAnalyticsSink?
        get() = host.analytics

    override val strings: LocalizedStrings?
        get() = host.strings

    override val uiRunner: UiRunner
        get() = host.uiRunner

    override fun subscribe(events: SettingsHistoryCallbacks) {
        host.subscribe(events)
    }

    override val settingsFileLoader: SoundStore
        get() = host.settingsFileLoader

    override fun <T> createEmptySavedLiveData(id: String): MutableLiveData<T> {
        return host.createEmptySavedLiveData(id)
    }
}
