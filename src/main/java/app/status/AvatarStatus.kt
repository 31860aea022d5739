package app.status

import app.imagecache.StatusColor
import app.ui.OnlineStatus
import app.ui.SignInManager

/**
 * The account's status as the main menu shows it on the avatar: the status icon, its tint and the
 * key of the subtitle text. Statuses 2 and 5 are available and 3 and 4 busy, as the contact
 * notification and the status texts map them; anything else, a dropped network included, is
 * offline.
 */
enum class AvatarStatus(
    val statusColor: String,
    val statusIndicatorColor: StatusColor,
    val subtitleKeyName: String,
) {
    AVAILABLE("ic_status_user_online", StatusColor.GREEN, "status_available"),
    BUSY("ic_status_user_busy", StatusColor.ORANGE, "status_busy"),
    OFFLINE("ic_status_user_offline", StatusColor.GREY, "status_offline");

    companion object {
        @JvmStatic
        fun from(signInManager: SignInManager, onlineStatus: OnlineStatus): AvatarStatus {
            if (onlineStatus.isNetworkDown) return OFFLINE
            return when (signInManager.getStatus()) {
                2, 5 -> AVAILABLE
                3, 4 -> BUSY
                else -> OFFLINE
            }
        }
    }
}
