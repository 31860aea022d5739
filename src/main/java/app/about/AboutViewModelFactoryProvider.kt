/*
 * Returns the activity's default ViewModel factory each time it is invoked, so it is fetched only
 * when needed.
 */
package app.about

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.settings.support.AboutActivity

class AboutViewModelFactoryProvider(
    val activity: AboutActivity
) : () -> ViewModelProvider.Factory {
    override operator fun invoke() = activity.defaultViewModelProviderFactory
}
