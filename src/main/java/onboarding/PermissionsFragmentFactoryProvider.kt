/*
 * Supplies the hosting activity's default ViewModelProvider.Factory; requireActivity throws if the
 * fragment is not attached.
 */
package onboarding

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.introflow.PermissionsPrimingFragment

private class PermissionsFragmentFactoryProvider(
    private val fragment: PermissionsPrimingFragment,
) {
    operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
