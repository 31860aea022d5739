package app.history2

import app.messages.ServiceClient
import app.history5.HistoryRetentionPolicy
import app.history3.MessageStore
import app.ui.viewmodels.NotificationSettingsEnvironment

interface HistoryRetentionModel : NotificationSettingsEnvironment {
    /**
     * onComplete is optional. It runs after the store work, or at once when there is no store.
     */
    fun whenLoaded(onComplete: (() -> Unit)?)

    fun getHistoryStore(): MessageStore?

    fun getEnvironment(): ServiceClient

    fun getRetentionStatus(): HistoryAvailability

    fun hasHistory(): Boolean

    /**
     * Null when no retention state is available.
     */
    fun getHistoryState(): HistoryRetentionPolicy?

    fun setListener(listener: (HistoryRetentionPolicy) -> Unit)

    fun clearListener()
}
