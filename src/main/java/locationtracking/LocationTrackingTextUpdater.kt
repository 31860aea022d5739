package locationtracking

import com.seldezo.ui.locationtracking.LocationTrackingActivity

/**
 * LocationTrackingTextUpdater applies an observed value to LocationTrackingActivity.
 * Option 0 closes the activity when the value is true, option 1 sets the title,
 * 2 the message, 3 the description and any other option the button text.
 */
class LocationTrackingTextUpdater(
    val activity: LocationTrackingActivity,
    val option: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (option) {
            0 -> {
                // The cast has no null check, so a null or non-Boolean value throws. Only true
                // finishes the activity.
                if (value as Boolean) {
                    activity.finish()
                }
            }

            1 -> {
                val s = value as String?
                activity.title = s
                // The window title and the bound title view get the same string. A null binding
                // skips only the view.
                activity.binding?.title?.text = s
            }

            2 -> activity.binding?.message?.text = value as String?
            3 -> activity.binding?.description?.text = value as String?
            else -> activity.binding?.button?.text = value as String?
        }
    }
}
