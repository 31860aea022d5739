/*
 * Services a notification settings view model reads: package name, alerter, accounts, analytics,
 * UI runner, config store and sound store, plus disposal and subscriptions.
 */
package app.ui.viewmodels

import app.account3.AccountManager2
import alerts.SoundStore
import app.analytics.KeyedAnalyticsSink
import app.clock.UiRunner
import app.dispatch2.ConfigStore
import app.ui.ChatEventListener
import com.seldezo.ui.ImageSelector
import text.TextEnvironment

interface NotificationSettingsEnvironment : TextEnvironment {

    val packageName: String

    val alerter: ChatEventListener?
    val accounts: AccountManager2
    val analytics: KeyedAnalyticsSink?
    val uiRunner: UiRunner
    val config: ConfigStore
    val settingsFileLoader: SoundStore

    fun dispose()

    /**
     * The implementation feeds every bus event through CallbackAdapter kind 0 to these callbacks.
     */
    fun subscribe(callbacks: SettingsHistoryCallbacks)

    fun addForegroundCallback(callback: ImageSelector)
}
