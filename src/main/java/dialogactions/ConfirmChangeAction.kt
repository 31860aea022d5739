package dialogactions

import com.seldezo.ui.iap.view.IapManageChangeFragment
import iapchange.ConfirmChange

/**
 * The confirm button of the plan change dialog: the fragment's change view model buys the chosen
 * plan from the fragment's activity. [kind] is the dialog's button slot.
 */
class ConfirmChangeAction(
    @JvmField val kind: Int,
    @JvmField val fragment: IapManageChangeFragment,
    @JvmField val event: ConfirmChange
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        fragment.changeViewModel.confirmChange(activity)
    }
}
