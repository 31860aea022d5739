/*
 * Returns the activity's ViewModel store for kind 0 and its default creation extras for any other
 * kind, typed as Any.
 */
package app.about

import com.seldezo.ui.settings.support.AboutActivity

class AboutStoreProvider(
    val activity: AboutActivity,
    val kind: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
