/*
 * Data-source contract for the history settings screen, covering loading, store access,
 * availability, message presence and one policy-change listener. Its default members satisfy
 * HistoryEnvironment by forwarding to getHistoryState and getHistoryStore. The language manager is
 * taken from AppServices.
 */
package app.history2

import app.messages.ServiceClient
import app.history5.HistoryRetentionPolicy
import app.history3.MessageStore
import app.ui.viewmodels.NotificationSettingsEnvironment
import app.localization.LocalizedStrings
import app.ui.AppServices

interface HistoryRetentionModel : NotificationSettingsEnvironment, HistoryEnvironment {
    /**
     * The completion is nullable, so a caller may start the work without waiting for it.
     */
    fun whenLoaded(onComplete: (() -> Unit)?)

    fun getHistoryStore(): MessageStore?

    fun getEnvironment(): ServiceClient

    fun getRetentionStatus(): HistoryAvailability

    fun hasHistory(): Boolean

    fun getHistoryState(): HistoryRetentionPolicy?

    fun setListener(listener: (HistoryRetentionPolicy) -> Unit)

    fun clearListener()

    override fun getHistory(): HistoryRetentionPolicy? = getHistoryState()

    override fun getMessageStore(): MessageStore? = getHistoryStore()

    override fun getLanguageManager(): LocalizedStrings? = AppServices.languageManager
}
