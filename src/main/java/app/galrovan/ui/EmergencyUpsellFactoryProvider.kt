/*
 * Hands the activity's default ViewModel factory to whoever invokes it, reading the property again
 * on every call.
 */
package app.galrovan.ui

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity

class EmergencyUpsellFactoryProvider(
    private val activity: EmergencyUpsellActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
