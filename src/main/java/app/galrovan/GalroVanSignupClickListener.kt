/*
 * Handles the two buttons of the company signup step: kind 0 is Next, and any other kind runs the
 * fragment's back callback.
 */
package app.galrovan

import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsScreen
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment
import kotlinx.coroutines.launch

class GalroVanSignupClickListener(
    private val fragment: GalroVanSignupCompanyFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // The three checks run in order and stop at the first failure, so later fields are not
            // checked until earlier ones pass.
            0 -> if (fragment.companyViewModel.checkRequiredField(fragment.binding.galroVanSignupInputCompanyName.getEditText()?.getText().toString()) && fragment.companyViewModel.checkOptionalField(fragment.binding.galroVanSignupInputName.getEditText()?.getText().toString()) && fragment.companyViewModel.validateName(fragment.binding.galroVanSignupInputPassword.getEditText()?.getText().toString())) {
                val editText = fragment.binding.galroVanSignupInputCompanyName.getEditText()
                val domain: String = editText?.getText().toString()
                val companyViewModel = fragment.companyViewModel
                // launch returns at once, so the analytics call below runs before the email
                // validation finishes, and the job ends with the ViewModel's scope.
                companyViewModel.viewModelScope.launch(
                    block = { EmailValidationCoroutine(companyViewModel, domain).run() }
                )
                val companyViewModel2 = fragment.flowViewModel
                val analyticsScreen = AnalyticsScreen.Company
                val timedViewModel = fragment.companyViewModel
                // The last argument is the time since lastUpdate; for example, 10500 minus 10000
                // gives 500.
                companyViewModel2.submitWithDetails(
                    analyticsScreen,
                    "primary_cta",
                    "Next",
                    timedViewModel.time
                        .currentTimeMillis() - timedViewModel.lastUpdate
                )
            }
            else -> fragment.backCallback.handleOnBackPressed()
        }
    }
}
