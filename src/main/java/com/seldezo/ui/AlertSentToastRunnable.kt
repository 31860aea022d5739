/*
 * Finishes a send-alert screen once sending ends. It clears the sending flag and, if the activity
 * is still active, dismisses its dialog, shows a toast naming the contact, and closes the
 * activity. The toast string is chosen by alert type, count and the dispatch flag.
 */
package com.seldezo.ui

import app.qr.QrCodeView
import app.resources.StyleIds
import app.ui.AppServices
import app.clock.IntentUtils
import java.text.NumberFormat

class AlertSentToastRunnable(
    private val activityRef: QrCodeView,
    private val alertType: Int,
    private val count: Int,
    private val dispatch: Boolean
): Runnable {
    override fun run() {
        val a = activityRef.payload as SendAlertActivity
        // The flag is cleared before the active check, so it resets even for an inactive activity.
        a.sending = false
        if (!a.isActive()) return
        a.dismissDialogHolder()
        val lang = AppServices.languageManager
        // Types 1 and 3 share the dispatch or channel strings and type 4 uses the ad hoc strings.
        // Any other type gives null, so no toast is shown, but the activity still finishes.
        val format = when (alertType) {
            1, 3 -> {
                if (count > 1) {
                    val key = if (dispatch) "toast_dispatch_alert_sent_many" else "toast_channel_alert_sent_many"
                    // With a count of 1200 in an English locale, %count% becomes "1,200".
                    lang.getString(key).replace("%count%", NumberFormat.getInstance().format(count.toLong()))
                } else {
                    lang.getString(if (dispatch) "toast_dispatch_alert_sent_one" else "toast_channel_alert_sent_one")
                }
            }
            4 -> {
                if (count > 1)
                    lang.getString("toast_adhoc_alert_sent_many").replace("%count%", NumberFormat.getInstance().format(count.toLong()))
                else
                    lang.getString("toast_adhoc_alert_sent_one")
            }
            else -> null
        }
        if (format != null) {
            val name = a.displayNameProvider.get().getDisplayName(a.contact!!)
            val color = if (IntentUtils.isRightToLeft(a)) StyleIds.TextStyle_White_Link
                else StyleIds.TextStyle_Black_Link
            a.uiManager.showToast(ListViewAdapters.formatWithName(a, format, "%name%", name, color))
        }
        a.finish()
    }
}
