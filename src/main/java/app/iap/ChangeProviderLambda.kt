/*
 * Provides the change fragment with its activity's default view-model factory, so view models
 * resolve at activity scope.
 */
package app.iap

import com.seldezo.ui.iap.view.IapManageChangeFragment

class ChangeProviderLambda(
    val fragment: IapManageChangeFragment
) : Function0<Any?> {
    override fun invoke(): Any {
        return this.fragment.requireActivity().defaultViewModelProviderFactory
    }

}
