package callbacks

import android.app.Activity
import androidx.lifecycle.Observer

/**
 * Shows each observed value as the activity's title.
 */
class ActivityCallback(private val activity: Activity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        activity.title = value as CharSequence?
    }
}
