package app.chat.filter

import adminconsole.SettingsBannerItem
import android.widget.ViewFlipper
import androidx.lifecycle.Observer
import app.chat.ChannelHolder
import app.chat.ChannelMember
import app.chat.ChannelRoute
import app.chat.ChannelState
import app.chat.ChatItem
import app.deeplink.InviteCallback
import app.dispatch3.NotificationRegistrar
import app.favorites.FavoritesManager
import app.ui.AppServices
import app.ui.LogManager

/**
 * One handler class for the event, observer and callback hooks that the app registers; kind says
 * which hook it is and how target takes the value:
 * 1: bus events for the shift manager: the end of the shift countdown (168, 169) ends the shift;
 * 5: LogManager's one-argument log hook, the value is the message;
 * 9: bus events for the channel notifications: a call event (189 to 192) updates its channel's
 *    notification, a sign-out (22) or disconnect (23) resets them all;
 * 10: bus events for the history cleaner: a sign-out (22) runs its retention cleanup;
 * 11: the admin console banner re-checks whether it is shown;
 * 20: bus events for the favorites: a contact change (7) marks the current contacts again;
 * 25: the invite pages show the page whose index the value is;
 * 29: the invite callback gets the short link that the value carries.
 * Any other kind is logged, with its value, as a hook that has no handler.
 */
class BranchingEventHandler(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Unit, Observer<Any?> {

    override fun onChanged(value: Any?) = invoke(value)

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> if ((value as ChatItem).type == 168 || value.type == 169) app.dispatch4.DispatchTask(target as ShiftManager, 1).run()
            5 -> (target as LogManager).error(value as String)
            9 -> {
                val notifications = (target as NotificationRegistrar).notificationsHandler
                when (val event = value as ChatItem) {
                    is ChannelState -> notifications.onChannelUpdated(event.sender)
                    is ChannelHolder -> notifications.onChannelUpdated(event.sender)
                    is ChannelRoute -> notifications.onChannelUpdated(event.sender)
                    is ChannelMember -> notifications.onChannelUpdated(event.sender)
                    else -> if (event.type == 22 || event.type == 23) notifications.onChannelReset()
                }
            }
            10 -> if (value is app.event.SignOutEvent) (target as historycleanup.HistoryCleaner).runRetentionCleanup()
            11 -> {
                val item = target as SettingsBannerItem
                item.visibility.postValue(item.featureGate.isToggleAvailable())
            }
            20 -> if ((value as ChatItem).type == 7) {
                val manager = target as FavoritesManager
                manager.applyFavorites(manager.accounts.getCurrent().contactRepository)
            }
            25 -> (target as ViewFlipper).displayedChild = value as Int
            29 -> {
                val link = value as com.google.firebase.dynamiclinks.ShortDynamicLink
                (target as InviteCallback).onLinkReady(link.shortLink?.toString())
            }
            else -> AppServices.logger.error("(EVENTS) No handler of kind $kind for $value")
        }
    }
}
