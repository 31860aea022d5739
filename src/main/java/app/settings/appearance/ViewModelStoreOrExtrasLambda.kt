package app.settings.appearance

import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity

/**
 * Reads the activity property only when invoked, so it reflects that moment.
 */
class ViewModelStoreOrExtrasLambda(
    private val self: SettingsAppearanceActivity,
    private val kind: Int
) : () -> Any? {
    // kind 0 yields the view model store, anything else the default creation extras
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> self.viewModelStore
            else -> self.defaultViewModelCreationExtras
        }
    }
}
