/*
 * Shows a notification model as a dialog activity. setVisible(true) registers it with the manager
 * and starts PlugInNotificationDialogActivity, passing this instance's random id as an extra.
 * setVisible(false) publishes the notification to publishedState and then dismisses it, and update
 * publishes it there too. Manager and activity are held by soft references, so once either is
 * reclaimed, the steps that need it are skipped.
 */
package app.plugins2

import android.app.Activity
import android.content.Intent
import com.seldezo.plugins.PlugInNotificationDialogActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.lang.ref.SoftReference
import java.util.UUID

class PlugInDialogNotification(manager: NotificationManager2, context: Activity) : BaseNotification() {
    private val managerRef: SoftReference<NotificationManager2>
    private val contextRef: SoftReference<Activity>
    private var visible: Boolean

    private val stateFlow: MutableStateFlow<Any?>
    val publishedState: StateFlow<Any?>

    /**
     * Random per instance; it is returned as uniqueId and carried in the launch intent.
     */
    private val dialogId = UUID.randomUUID().toString()

    init {
        visible = false
        stateFlow = MutableStateFlow(null)
        publishedState = stateFlow
        managerRef = SoftReference<NotificationManager2>(manager)
        contextRef = SoftReference<Activity>(context)
    }

    override fun update() {
        stateFlow.value = this
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun setVisible(value: Boolean) {
        visible = value
        if (value) {
            val context = contextRef.get()
            // With the activity gone, nothing is registered or launched, yet visible stays true.
            if (context != null) {
                managerRef.get()?.addNotification(this)
                val l: String = dialogId
                val intent = Intent(context, PlugInNotificationDialogActivity::class.java)
                intent.putExtra("com.seldezo.plugins.DIALOG_ID", l)
                context.startActivity(intent)
            }
        } else {
            stateFlow.value = this
            // Hiding counts as a dismissal, so dismissHandler runs with VIA_SELDEZO.
            dismiss(DismissalReason.VIA_SELDEZO)
        }
    }

    override val uniqueId: String?
        get() = dialogId

    /**
     * Overrides the interface default of true.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    /**
     * Leaves visible unchanged. It only unregisters from the manager, if still reachable, and then
     * runs the handler.
     */
    override fun dismiss(dismissal: DismissalReason) {
        managerRef.get()?.removeNotification(this)
        val dh = this.dismissHandler
        dh?.invoke(dismissal)
    }
}
