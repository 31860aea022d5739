/*
 * Returns the activity's ViewModelStore for kind 0 and its default CreationExtras for any other
 * kind, read anew on each call.
 */
package adminconsole

import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity

// Lambda that returns the activity's ViewModelStore / CreationExtras.
class ViewModelStoreProvider(
    private val activity: AdminConsoleBenefitsActivity,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> this.activity.viewModelStore
        else -> this.activity.defaultViewModelCreationExtras
    }
}
