/*
 * Supplies a ViewModel factory lazily by returning the activity's default factory each time it is
 * invoked.
 */
package app.galrovan

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.galroVanFlow.GalroVanFlowActivity

class GalroVanFactoryProvider(private val activity: GalroVanFlowActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
