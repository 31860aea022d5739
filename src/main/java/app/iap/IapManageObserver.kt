package app.iap

import androidx.navigation.findNavController
import app.resources.ViewIds
import app.upgrade.InfoType
import com.seldezo.ui.iap.view.IapManageActivity

/**
 * One observer for three payload shapes chosen by kind: 0 is optional title text, 1 is optional
 * toast text, and any other value is an InfoType.
 */
internal class IapManageObserver(
    private val activity: IapManageActivity,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(payload: Any?): Any? {
        when (kind) {
            0 -> {
                // The change page has no title of its own (null).
                val value = payload as String?
                val activity = activity
                activity.setTitle(value)
            }
            1 -> {
                val value = payload as String?
                val activity = activity
                if (value != null) {
                    activity.uiManager.showToast(value)
                }
            }
            else -> {
                val value = payload as InfoType?
                val activity = activity
                // A null or unlisted InfoType leaves navigation unchanged.
                val destination = when (value) {
                    InfoType.INFO_ABOUT_YOU -> ViewIds.iapManageInfoFragment
                    InfoType.CANCEL_SUBSCRIPTION -> ViewIds.iapManageCancelFragment
                    InfoType.CHANGE_ACCOUNT_DETAILS -> ViewIds.iapManageChangeFragment
                    else -> null
                }
                if (destination != null) {
                    activity.findNavController(ViewIds.navigation).navigate(destination)
                }
            }
        }
        return Unit
    }
}
