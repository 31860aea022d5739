/*
 * Click handler for one plug-in notification dialog button. It runs the action's callback and, if
 * the action dismisses on tap, dismisses the notification with VIA_SELDEZO and finishes the dialog
 * activity.
 */
package app.plugins2

import android.content.DialogInterface
import com.seldezo.plugins.PlugInNotificationDialogActivity

class DialogClickListener(
    private val action: NotificationAction,
    private val activity: PlugInNotificationDialogActivity,
    private val whichButton: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = activity
        val action = action
        // whichButton is fixed at construction, and the which argument passed by Android is not
        // read. Both branches take the same steps, and the callback runs before any dismissal.
        when (whichButton) {
            0 -> {
                action.callback.invoke()
                if (action.dismissOnTap) {
                    activity.notification.dismiss(DismissalReason.VIA_SELDEZO)
                    activity.finish()
                }
            }

            else -> {
                action.callback.invoke()
                if (action.dismissOnTap) {
                    activity.notification.dismiss(DismissalReason.VIA_SELDEZO)
                    activity.finish()
                }
            }
        }
    }
}
