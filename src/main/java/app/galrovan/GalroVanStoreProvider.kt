/*
 * Returns the activity's ViewModelStore on each call when mode is 0, and its default creation
 * extras for any other mode.
 */
package app.galrovan

import com.seldezo.ui.galroVanFlow.GalroVanFlowActivity

class GalroVanStoreProvider(private val activity: GalroVanFlowActivity, private val mode : Int) :
    () -> Any {
    override fun invoke(): Any {
        return when(mode) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
