/*
 * Notification contract with mutable content, actions and icon, explicit visibility switching, and
 * dismissal with a reason. By default there is no unique id and the notification is cancelable.
 */
package app.plugins2

import app.imagecache.ResourceNode

interface NotificationModel {
    val uniqueId: String?
        get() = null

    fun isCancelable() = true
    fun isVisible(): Boolean
    fun setVisible(value: Boolean)
    var image: ResourceNode?
    var primaryAction: NotificationAction?
    var dismissHandler: ((DismissalReason) -> Unit)?
    var iconRes: Int
    var textLines: List<CharSequence>
    var textColor: Int
    var actions: List<NotificationAction>
    fun dismiss(dismissal: DismissalReason)
}
