package app.notifications

import accounts.Accounts
import app.inject.Provider2
import app.notificationgroups.NotificationGroup
import com.seldezo.ui.ContactActionViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Coordinates the message notifications of all accounts: the shared alert groups, the
 * notifications that wait until the app may show them, and opening a chat from a notification.
 */
interface NotificationCoordinator {
    val scope: CoroutineScope

    val accountsProvider: Provider2<Accounts>

    val contactSelectorProvider: Provider2<ContactActionViewModel.ContactSelector>

    fun getUsageStats(): NotificationGroup.Stats

    /** Shows the deferred notifications that may be shown now; force shows them all. */
    fun checkDeferredNotifications(force: Boolean)

    /** Removes the notifications whose messages have been read or deleted. */
    fun pruneNotifications()
}
