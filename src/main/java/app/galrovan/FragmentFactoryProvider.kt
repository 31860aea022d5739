/*
 * On each call, supplies the default ViewModel factory of the fragment's host activity;
 * requireActivity throws if the fragment is not attached.
 */
package app.galrovan

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment

class FragmentFactoryProvider(
    private val fragment: GalroVanSignupCompanyFragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
