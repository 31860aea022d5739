/*
 * Supplies the hosting activity's default view-model factory, so view models resolve at activity
 * scope.
 */
package app.iap

import com.seldezo.ui.iap.view.IapManageCancelFragment

class CancelFactoryLambda(val fragment: IapManageCancelFragment) : Function0<Any?> {

    override fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
