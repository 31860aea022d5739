package app.iap

import android.view.View
import app.upgrade.InfoType
import com.seldezo.ui.iap.view.IapManageInfoFragment

// Mode 0 opens the page that changes the plan; any other mode opens the cancel page.
class IapManageClickListener(
    val fragment: IapManageInfoFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Clicks are ignored while the fragment is detached, as on the cancel page.
        if (this.fragment.getActivity() == null) {
            return
        }
        val viewModel = this.fragment.viewModel
        when (this.mode) {
            0 -> viewModel.updateScreenState(InfoType.Change)
            else -> viewModel.updateScreenState(InfoType.Cancel)
        }
    }
}
