/*
 * Handles taps on the benefits screen's controls, chosen by kind. Both branches log a
 * content_page_click event with the same base arguments and the banner state. Kind 0 adds
 * primary_cta and click text, then starts the email request unless one is already in progress; any
 * other kind logs a dismiss and closes the activity.
 */
package adminconsole

import android.view.View
import androidx.lifecycle.viewModelScope
import app.adminconsole.AdminConsoleStates
import app.analytics2.NetworkHelpers
import app.channelflow.EventCollector
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity
import kotlinx.coroutines.launch

// View click listener: 0 = primary CTA (email sign-on link), otherwise dismiss (close).
class BannerClickListener(
    private val activity: AdminConsoleBenefitsActivity,
    private val bannerState: String,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) = when (kind) {
        0 -> handlePrimary()
        else -> handleDismiss()
    }

    private fun handlePrimary() {
        val bannerState = this.bannerState
        val analyticsSession = this.activity.analytics
        val builder = NetworkHelpers.createRequest("content_page_click", "banner_feature", "console_access", "action_intent", "email_signon_link")
        builder.addProperty("action_type", "primary_cta")
        builder.addProperty("click_text", "EmailMeASignonLink")
        builder.addProperty("banner_state", bannerState)
        analyticsSession.sendEvent(builder)
        val benefitsViewModel = this.activity.benefitsViewModel()
        // A true progressState means a request is running, so further taps only log the click.
        if (!benefitsViewModel.progressState.value) {
            benefitsViewModel.viewModelScope.launch {
                // This is set before collection starts, so taps that arrive while the use case
                // state is being collected are refused.
                benefitsViewModel.progressState.emit(true)
                (benefitsViewModel.asoEmailUseCase.target as AdminConsoleStates).observeState()
                    .collect(EventCollector(benefitsViewModel, 12))
            }
        }
    }

    private fun handleDismiss() {
        val bannerState = this.bannerState
        val analyticsSession = this.activity.analytics
        val builder = NetworkHelpers.createRequest("content_page_click", "banner_feature", "console_access", "action_intent", "email_signon_link")
        builder.addProperty("action_type", "dismiss")
        builder.addProperty("banner_state", bannerState)
        analyticsSession.sendEvent(builder)
        // Finishing comes after sendEvent, so the dismiss event is handed over before the screen
        // closes.
        this.activity.finish()
    }
}
