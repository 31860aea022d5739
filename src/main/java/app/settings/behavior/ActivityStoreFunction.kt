/*
 * Returns the activity's view model store when kind is 0, and its default view model creation
 * extras for any other kind.
 */
package app.settings.behavior

import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity

class ActivityStoreFunction(
    private val activity: SettingsBehaviorActivity,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
