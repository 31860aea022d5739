/*
 * Backs the history retention model by fetching the cleaner, store, service client and permissions
 * manager from providers on every call instead of keeping them. Notification settings are
 * forwarded wholesale to the delegate. Availability, message count and the policy listener are
 * each derived fresh from those collaborators, so the results follow whatever the providers
 * currently return.
 */
package app.history2

import com.seldezo.ui.HistoryProvider
import com.seldezo.ui.SeldezoActivity
import di.Provider2
import historycleanup.HistoryCleaner
import app.messages.ServiceClient
import app.history5.HistoryRetentionPolicy
import app.ui.PermissionsManager
import app.history3.MessageStore
import app.ui.viewmodels.NotificationSettingsEnvironment
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl

class HistoryRetentionModelImpl(
    val historyRetentionIntegration: Provider2<*>,
    val historyProvider: HistoryProvider,
    val messageEnvironmentProvider: Provider2<*>,
    val permissionsProvider: Provider2<*>,
    val delegate: NotificationSettingsEnvironmentImpl
) : HistoryRetentionModel, NotificationSettingsEnvironment by delegate {
    override fun whenLoaded(onComplete: (() -> Unit)?) {
        val store = getHistoryStore()
        if (store != null)
            // Passes -1 and false to deleteMessages, with onComplete wrapped as a kind-0
            // CallbackRunnable. The wrapper is built only when onComplete is non-null, so the
            // forced call never sees null.
            store.deleteMessages(-1, false, if (onComplete != null) CallbackRunnable(onComplete, 0) else null)
        else if (onComplete != null)
            // With no store, the callback runs immediately on the calling thread.
            onComplete()
    }

    override fun getHistoryStore() = historyProvider.get() as MessageStore?

    override fun getEnvironment() = messageEnvironmentProvider.get() as ServiceClient

    /**
     * The checks run in order. Enabled messaging gives AVAILABLE. Otherwise an error state
     * outranks permission, a permission blocked for the current activity gives the SILENT variant,
     * and the remaining case is NO_STORAGE_PERMISSION.
     */
    override fun getRetentionStatus() = if (getEnvironment().isMessagingEnabled())
        HistoryAvailability.AVAILABLE
    else if ((permissionsProvider.get() as PermissionsManager).hasErrorState)
        HistoryAvailability.UNKNOWN_ERROR
    else if ((permissionsProvider.get() as PermissionsManager).isPermissionBlocked(SeldezoActivity.getCurrentActivity()))
        HistoryAvailability.NO_STORAGE_PERMISSION_SILENT
    else
        HistoryAvailability.NO_STORAGE_PERMISSION

    /**
     * A missing store counts as zero messages, so hasHistory is then false.
     */
    override fun hasHistory() = (getHistoryStore()?.countMessages() ?: 0) > 0

    /**
     * The policy is read from the cleaner's keyValueDatabase property.
     */
    override fun getHistoryState(): HistoryRetentionPolicy? {
        val historyCleaner = historyRetentionIntegration.get() as HistoryCleaner
        return historyCleaner.keyValueDatabase
    }

    /**
     * The listener lives in the cleaner's single scope property. Each call replaces the previous
     * listener, and clearListener sets the property to null.
     */
    override fun setListener(listener: (HistoryRetentionPolicy) -> Unit) {
        (historyRetentionIntegration.get() as HistoryCleaner).scope = listener
    }

    override fun clearListener() {
        (historyRetentionIntegration.get() as HistoryCleaner).scope = null
    }
}
