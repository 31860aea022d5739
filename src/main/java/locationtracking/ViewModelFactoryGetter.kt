/*
 * A no-argument function object that returns the activity's default ViewModel factory, read from
 * the activity each time it is invoked rather than when it is built.
 */
package locationtracking

import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.locationtracking.LocationTrackingActivity

/**
 * ViewModelFactoryGetter supplies the activity's default ViewModelProvider.Factory.
 */
class ViewModelFactoryGetter(val activity: LocationTrackingActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
