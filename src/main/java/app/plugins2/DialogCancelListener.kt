/*
 * When the plug-in notification dialog is cancelled, dismisses its notification with VIA_SYSTEM
 * and finishes the hosting activity.
 */
package app.plugins2

import android.content.DialogInterface
import com.seldezo.plugins.PlugInNotificationDialogActivity

class DialogCancelListener(private val activity: PlugInNotificationDialogActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        val activity = activity
        activity.notification.dismiss(DismissalReason.VIA_SYSTEM)
        activity.finish()
    }
}
