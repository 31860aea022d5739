/*
 * Handles a value passed back from the change screen. Mode 0 shows it as a toast, and any other
 * mode stores it as the fragment's navigator.
 */
package app.iap

import app.iap3.ProductCategory
import com.seldezo.ui.iap.view.IapManageChangeFragment

class ChangeCallbackLambda(
    val fragment: IapManageChangeFragment,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (this.mode) {
            // The cast throws ClassCastException if the value is not a String, null included.
            0 -> this.fragment.iapRepository.showToast(value as String)
            else -> this.fragment.navigator = value as ProductCategory
        }
    }

}
