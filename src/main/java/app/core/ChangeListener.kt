/*
 * Turns a configuration-entry change into a refresh on one owner object, choosing the action by
 * the method code fixed at construction. Codes 0 to 11 each have a branch, and any other code
 * falls through to the channel PTT controller. parentObject must be of the type that the chosen
 * branch casts to, or the cast throws ClassCastException. Most branches reload data, notify
 * observers, or recompute a value and publish it to a state holder. Two branches launch their work
 * on a coroutine scope, so the callback returns at once.
 */
package app.core

import app.channel.management.ChannelPttController
import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver
import app.dispatch4.DispatchTask
import app.dispatch4.DispatchViewModel2
import app.events.EventNotifier
import app.favorites.FavoritesManager
import app.headset.HeadsetFailSafeTimer
import app.invite.InviteCoworkersButton
import app.mainmenu.MainMenuViewModel
import app.newconversations.ConversationNotifier
import app.notifications.NotificationCoordinator
import app.settings.ptt.PttSettings
import com.seldezo.ui.overlay.OverlayService
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel
import kotlinx.coroutines.launch

class ChangeListener(@JvmField val parentObject: Any, @JvmField val method: Int) : EntryObserver {
    override fun onEntryChanged(entry: ConfigEntry<*>) {
        when (method) {
            0 -> (parentObject as MdmAppConfig).loadAppConfig(null)
            1 -> {
                val pushTokenManager = parentObject as PushTokenManager
                // Holding the observers lock while iterating keeps the loop from overlapping other
                // code that locks the same list; every observer receives the manager itself.
                synchronized(pushTokenManager.observers) {
                    for (listener in pushTokenManager.observers) {
                        listener.onPushChanged(pushTokenManager)
                    }
                }
            }
            2 -> {
                val button = parentObject as InviteCoworkersButton
                button.inviteVisible.value = button.isInviteVisible()
            }
            3 -> {
                val viewModel = parentObject as StartShiftViewModel
                viewModel.currentConfig.postValue(viewModel.configState.value)
            }
            4 -> {
                val timer = parentObject as HeadsetFailSafeTimer
                // guarded by this listener, not by the timer
                synchronized(this) {
                    timer.pendingRelease = true
                }
            }
            5 -> (parentObject as MainMenuViewModel).refreshItems()
            6 -> {
                val coordinator = parentObject as NotificationCoordinator
                coordinator.scope.launch {
                    coordinator.checkDeferredNotifications(false)
                }
            }
            7 -> {
                val favoritesManager = parentObject as FavoritesManager
                // Reloads favorites for the account that is current when the change arrives, then
                // posts event 161 with the manager's handler after load returns.
                favoritesManager.load(favoritesManager.accounts.getCurrent().getAccountId())
                EventNotifier.post(161, favoritesManager.handler)
            }
            8 -> {
                val service = parentObject as OverlayService
                // When coroutineScope is null the ?. call skips the refresh, so the change has no
                // effect.
                service.coroutineScope?.launch {
                    service.refreshOverlay()
                }
            }
            9 -> {
                val notifier = parentObject as ConversationNotifier
                notifier.canEnableState.value = notifier.checkCanEnableNotifications()
            }
            10 -> {
                val settings = parentObject as PttSettings
                // Only a first load is triggered here; once the settings report initialized, later
                // changes leave them untouched.
                if (!settings.initialized) {
                    settings.load()
                }
            }
            11 -> {
                val viewModel = parentObject as DispatchViewModel2
                // Task code 0 is queued on the view model's uiRunner instead of running on the
                // thread that delivers the change.
                viewModel.uiRunner.post(DispatchTask(viewModel, 0))
            }
            else -> {
                // Reached for code 12 and for any other value outside 0 to 11, including
                // negatives.
                val controller = parentObject as ChannelPttController
                controller.enabledState.value = controller.isEnabled()
            }
        }
    }
}
