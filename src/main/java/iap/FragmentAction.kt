package iap

import com.seldezo.ui.iap.view.IapManageChangeFragment

/**
 * Dismissal of the plan change dialog: kind 1 loads the plans again, so the page shows the plan
 * that the account holds.
 */
class FragmentAction(@JvmField val fragment: IapManageChangeFragment, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            fragment.changeViewModel.load()
        }
    }
}
