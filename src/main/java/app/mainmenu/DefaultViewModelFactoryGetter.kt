/*
 * Supplies the hosting activity's default ViewModel factory as a function object, reading it from
 * the activity on each call.
 */
package app.mainmenu

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.mainmenu.MainMenuActivity

internal class DefaultViewModelFactoryGetter internal constructor(
    private val activity: MainMenuActivity
) :  () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
