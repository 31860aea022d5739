/*
 * Wraps the settings activity so that invoking it returns the activity's default view model
 * factory, read from the activity on each call.
 */
package app.settings.appearance

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity

class ActivityViewModelFactoryLambda(
    private val self: SettingsAppearanceActivity
) : () -> ViewModelProvider.Factory? {
    override operator fun invoke(): ViewModelProvider.Factory? {
        return self.defaultViewModelProviderFactory
    }
}
