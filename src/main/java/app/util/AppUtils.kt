package app.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.device.DeviceInfo

/** Device and window helpers of the screens. */
object AppUtils {
    /** True when the device has a built-in earpiece. */
    @JvmStatic
    fun hasEarpiece(context: Context): Boolean = DeviceInfo.hasEarpiece(context)

    /** Hides the soft keyboard of [activity]'s focused view. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
