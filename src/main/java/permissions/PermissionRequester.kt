package permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Asks the system for the runtime permissions that an activity still lacks. */
object PermissionRequester {
    /** The request code under which the system answers the activity. */
    const val REQUEST_CODE = 0x5E1

    /**
     * Requests those of [permissions] that are not granted yet: all of them at once with
     * [requestAll], otherwise only the first. Without [askAgain], permissions that the user
     * turned down for good (no rationale left to show) are not asked for again. Returns whether
     * a request was made.
     */
    @JvmStatic
    fun request(activity: Activity, permissions: Collection<String>, requestAll: Boolean, askAgain: Boolean): Boolean {
        var missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (!askAgain) {
            missing = missing.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        }
        if (missing.isEmpty()) return false
        val asked = if (requestAll) missing else missing.take(1)
        ActivityCompat.requestPermissions(activity, asked.toTypedArray(), REQUEST_CODE)
        return true
    }
}
