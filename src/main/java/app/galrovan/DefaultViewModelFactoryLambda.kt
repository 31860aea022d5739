/*
 * Supplies the host activity's default ViewModelProvider.Factory. requireActivity throws if the
 * fragment is not attached, so invoke it only while attached.
 */
package app.galrovan

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.galroVanFlow.InviteRequiredFragment

internal class DefaultViewModelFactoryLambda(
    private val fragment: InviteRequiredFragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
