/*
 * Handles clicks for two actions: action 0 asks for exemption from battery optimizations, any
 * other action asks for overlay permission, and either request is made only while the activity
 * reports itself active.
 */
package app.settings.behavior

import android.view.View
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity

class BehaviorClickListener(
    private val activity: SettingsBehaviorActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                if (activity.isActive()) {
                    UiHelpers.requestIgnoreBatteryOptimizations(activity)
                }
            }
            else -> {
                if (activity.isActive()) {
                    UiHelpers.requestOverlayPermission(activity)
                }
            }
        }
    }
}
