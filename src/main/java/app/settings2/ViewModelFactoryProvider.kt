/*
 * Hands out the activity's default view model factory on demand, typed as Any.
 */
package app.settings2

import com.seldezo.ui.settings.root.SettingsRootActivity

class ViewModelFactoryProvider(private val activity: SettingsRootActivity) : () -> Any? {

    override fun invoke(): Any? = activity.defaultViewModelProviderFactory

}
