/*
 * Returns the activity's view model store for kind 0, and its default creation extras for any
 * other kind.
 */
package app.settings2

import com.seldezo.ui.settings.root.SettingsRootActivity

class ViewModelStoreProvider(private val activity: SettingsRootActivity, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when(kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }

}
