package locationtracking

import com.seldezo.ui.locationtracking.LocationTrackingActivity

/**
 * ViewModelStoreGetter supplies the activity's ViewModelStore (option 0) or its default creation extras.
 */
class ViewModelStoreGetter(val activity: LocationTrackingActivity, val option: Int) : () -> Any {
    override fun invoke(): Any {
        // Every option other than 0 returns the creation extras, so callers must cast the Any to
        // match.
        return if (option == 0) activity.viewModelStore else activity.defaultViewModelCreationExtras
    }
}
