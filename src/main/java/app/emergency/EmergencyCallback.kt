package app.emergency

import app.base.NoResult
import app.functions.Callback
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity

/**
 * Failure callback of the trial started from the emergency upsell screen (kind 5): the user is
 * told that the trial could not be created, and the screen stays open.
 */
class EmergencyCallback(
    private val activity: EmergencyUpsellActivity,
    private val kind: Int
) : Callback {
    override fun invoke(): Any? {
        activity.logger.info("(ZW) Trial account creation flow failed ($kind)")
        activity.uiManager.showToast(activity.strings.getString("zw_tab_trial_failed"))
        return NoResult.instance
    }
}
