/*
 * Returns the given activity's default view model provider factory, typed as Any, each time it is
 * invoked.
 */
package app.settings.behavior

import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity

class ActivityFactoryFunction(
    private val activity: SettingsBehaviorActivity
) : () -> Any {

    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
