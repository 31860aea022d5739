package alerts

import android.app.Activity

/**
 * A request to send an alert, made from an activity that shows the result when it comes back (the
 * send callback that SendAlertActivity hands to the messenger, app.qr.QrCodeView).
 */
interface AlertRequest {
    val activity: Activity
}
