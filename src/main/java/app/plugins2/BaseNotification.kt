/*
 * Shared base for notification models. Each property setter stores the new value and calls the
 * subclass's update only while the notification is visible, so the shown notification is rebuilt.
 * Changes made while hidden are only stored. The actions list is kept as given, and the getter
 * returns copies whose localized titles are already resolved.
 */
package app.plugins2

import app.imagecache.ResourceNode
import app.resources.Drawables
import app.ui.AppServices
import app.ui.ResourceIds

abstract class BaseNotification : NotificationModel {
    abstract fun update()
    override var image: ResourceNode? = null
        set(value) {
            // An equal value returns early, so no rebuild runs. primaryAction has no such check
            // and rebuilds on every set while visible.
            if (field == value) return
            field = value
            if (isVisible()) update()
        }
    override var primaryAction: NotificationAction? = null
        set(value) {
            field = value
            if (isVisible()) update()
        }
    override var dismissHandler: ((DismissalReason) -> Unit)? = null
    override var iconRes: Int = Drawables.ic_warning
        set(value) {
            if (field == value) return
            field = value
            if (isVisible()) update()
        }
    override var textColor: Int = ResourceIds.ic_white
        set(value) {
            if (field == value) return
            field = value
            if (isVisible()) update()
        }
    override var textLines: List<CharSequence> = emptyList()
        set(value) {
            if (field == value) return
            field = value
            if (isVisible()) update()
        }
    private var actionList: List<NotificationAction> = listOf()
    override var actions: List<NotificationAction>
        get() = actionList.map { q ->
            var title = q.title
            var subtitle = q.subtitle
            var localized = q.localized
            // Localized entries have their title and subtitle looked up through the language
            // manager. Each copy is marked localized = false, so callers don't translate it a
            // second time.
            if (localized) {
                title = AppServices.languageManager.getString(title)
                subtitle = AppServices.languageManager.getString(subtitle ?: "")
            }
            NotificationAction(
                id = q.id, title = title, subtitle = subtitle,
                localized = false, dismissOnTap = q.dismissOnTap,
                useProxy = q.useProxy, callback = q.callback
            )
        }
        set(value) {
            // Compares against the raw stored list, not the translated copies the getter returns.
            if (actionList == value) {
                return
            }
            actionList = value
            if (isVisible()) update()
        }
}
