/*
 * Returns the hosting activity's default ViewModel factory on each call; requireActivity throws if
 * the fragment is not attached to an activity.
 */
package app.galrovan

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment

class EmailFragmentFactoryProvider(
    private val fragment: GalroVanEmailFragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
