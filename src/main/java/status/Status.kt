package status

import account.AccountSession
import app.account3.AccountManager2
import app.imagecache.StatusColor
import app.ui.SignInManager

/**
 * A user's availability status as the status picker lists it: the status code that is sent to
 * the server (0 offline, 2 available, 3 busy; solo is available with the solo flag), the key of
 * its title, and its icon and tint. OFFLINE stays last, since the picker adds it only sometimes.
 */
enum class Status(
    val code: Int,
    val titleKey: String,
    val iconName: String,
    val iconTint: StatusColor,
) {
    AVAILABLE(2, "status_available", "ic_status_user_online", StatusColor.GREEN),
    SOLO(2, "status_solo", "ic_status_user_solo", StatusColor.GREEN),
    BUSY(3, "status_busy", "ic_status_user_busy", StatusColor.ORANGE),
    OFFLINE(0, "status_offline", "ic_status_user_offline", StatusColor.GREY);

    companion object {
        /**
         * The status that the signed-in user has now: statuses 2 and 5 are available (solo when
         * the current account has the solo flag), 3 and 4 busy, anything else offline.
         */
        @JvmStatic
        fun current(client: SignInManager, settings: AccountManager2): Status =
            when (client.getStatus()) {
                2, 5 -> if ((settings.getCurrent() as? AccountSession)?.isSolo() == true) SOLO else AVAILABLE
                3, 4 -> BUSY
                else -> OFFLINE
            }
    }
}
