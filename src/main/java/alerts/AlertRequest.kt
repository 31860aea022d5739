package alerts

import android.app.Activity

/**
 * A request to send an alert, made from an activity that shows the result when it comes back.
 */
class AlertRequest(@JvmField val activity: Activity)
