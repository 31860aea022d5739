/*
 * Checks the signup network form on click and, if every field passes, starts the trial signup.
 * With a nonzero mode the click only forwards to the fragment's back-press listener. Otherwise
 * four checks (phone, industry, user count, network name) each launch a coroutine in the signup
 * view model scope that either clears or emits that field's error. All four checks always run, so
 * every field's error is updated in one click instead of stopping at the first failure. Only when
 * all four pass and four shared view model strings are non-empty does it build TrialData, launch
 * the phone load and send an analytics event.
 */
package app.galrovan

import android.view.View
import app.dispatch2.isEnabled
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsScreen
import app.analytics.action.TrialData
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment
import app.coroutines.CoroutineLauncher
import java.util.regex.Pattern

class GalroVanSignupClickListener2(
    val fragment: GalroVanSignupNetworkFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode 0 runs the checks and submission; any other value makes the click behave as a back
        // press and nothing is checked.
        if (mode != 0) {
            fragment.listener.handleOnBackPressed()
            return
        }
        // Each flag is set only on its field's success path, and all four must be true before
        // anything is submitted.
        var haspPhone = false
        var hasIndustry = false
        var hasUserCount = false
        var hasNetworkName = false

        val signupViewModel = fragment.signupViewModel
        val binding = fragment.binding
        // A valid full number clears the phone error. Otherwise the invalid-phone error is
        // emitted.
        if (binding.galroVanSignupCountryCodePicker.isValidFullNumber()) {
            CoroutineLauncher.launch(
                signupViewModel.viewModelScope,
                null,
                null,
                PasswordClearEmitter(signupViewModel),
                3
            )
            haspPhone = true
        } else {
            CoroutineLauncher.launch(
                signupViewModel.viewModelScope,
                null,
                null,
                EmitPhoneInvalidErrorCoroutine(
                    signupViewModel,
                    null
                ),
                3
            )
        }

        val signupViewModel2 = fragment.signupViewModel
        val binding2 = fragment.binding
        val text = binding2.galroVanSignupIndustrySpinner.getEditText()?.getText()?.toString()
        // A missing edit text or null text counts as empty here, so it takes the invalid-industry
        // path.
        if ((text ?: "").length > 0) {
            CoroutineLauncher.launch(
                signupViewModel2.viewModelScope,
                null,
                null,
                { ClearErrorCoroutine(signupViewModel2).run() },
                3
            )
            hasIndustry = true
        } else {
            CoroutineLauncher.launch(
                signupViewModel2.viewModelScope,
                null,
                null,
                { IndustryInvalidCoroutine(signupViewModel2).run() },
                3
            )
        }

        val signupViewModel3 = fragment.signupViewModel
        val totalUsers = fragment.binding.galroVanSignupNumberUsersSpinner.getEditText()?.getText()?.toString()
        // The same empty rule as the industry field applies: with no selection, the total-users
        // error is emitted and hasUserCount stays false.
        if ((totalUsers ?: "").length > 0) {
            CoroutineLauncher.launch(
                signupViewModel3.viewModelScope,
                null,
                null,
                ClearTotalUsersErrorCoroutine(
                    signupViewModel3,
                    null
                ),
                3
            )
            hasUserCount = true
        } else {
            CoroutineLauncher.launch(
                signupViewModel3.viewModelScope,
                null,
                null,
                EmitTotalUsersInvalidErrorCoroutine(
                    signupViewModel3,
                    null
                ),
                3
            )
        }

        // The network name must be 5 to 32 letters or digits
        val signupViewModel4 = fragment.signupViewModel
        val networkName = fragment.binding.galroVanSignupNetworkName.getEditText()?.getText()?.toString() ?: ""
        // The checks run in order and only the first failing rule emits its error: "ab" fails the
        // length check and never reaches the character check, while "my-net" (6 characters) passes
        // length and then fails on the hyphen.
        if (networkName.length == 0) {
            CoroutineLauncher.launch(
                signupViewModel4.viewModelScope,
                null,
                null,
                NetworkNameErrorEmitter(signupViewModel4),
                3
            )
        } else if (networkName.length !in 5..32) {
            CoroutineLauncher.launch(
                signupViewModel4.viewModelScope,
                null,
                null,
                NetworkNameLengthErrorEmitter(signupViewModel4),
                3
            )
        } else if (Pattern.compile("[^a-zA-Z0-9]").matcher(networkName).find()) {
            CoroutineLauncher.launch(
                signupViewModel4.viewModelScope,
                null,
                null,
                NetworkNameErrorReemitter(signupViewModel4),
                3
            )
        } else {
            CoroutineLauncher.launch(
                signupViewModel4.viewModelScope,
                null,
                null,
                NetworkNameClearEmitter(signupViewModel4),
                3
            )
            hasNetworkName = true
        }

        if (haspPhone && hasIndustry && hasUserCount && hasNetworkName) {
            val sharedViewModel = fragment.sharedViewModel
            val pendingNetworkUrl = sharedViewModel.pendingNetworkUrl
            val signupSource = sharedViewModel.signupSource
            val upsellSource = sharedViewModel.upsellSource
            val errorMessage = sharedViewModel.errorMessage
            // If any shared value is null or empty, the click ends here. Field errors were already
            // updated, but no signup is launched and no analytics event is sent.
            if (pendingNetworkUrl.isNullOrEmpty() ||
                signupSource.isNullOrEmpty() ||
                upsellSource.isNullOrEmpty() ||
                errorMessage.isNullOrEmpty()
            ) {
                return
            }
            val binding3 = fragment.binding
            val text2 = binding3.galroVanSignupPhone.getText().toString()
            // Spaces, dashes and brackets are stripped: "(555) 123-4567" with the code "+1" gives
            // "+15551234567".
            val digits = text2.filter { it.isDigit() }

            val binding4 = fragment.binding
            val selectedCountryCodeWithPlus = binding4.galroVanSignupCountryCodePicker.getSelectedCountryCodeWithPlus()
            val fullPhoneNumber = "$selectedCountryCodeWithPlus$digits"

            val binding5 = fragment.binding
            val pendingNetworkName = binding5.galroVanSignupNetworkName.getEditText()?.getText().toString()
            val phone = fragment.signupViewModel.pendingPhone
            val email = fragment.signupViewModel.pendingEmail
            val existingUsername =
                io.valnetra.d_2.w(fragment.sharedViewModel.accounts2.getCurrent().username) as String?
            val sharedViewModel2 = fragment.sharedViewModel
            // expiresAt is set only when the feature flag is on and the current account is active,
            // and is otherwise null. The value is currentTimeMillis() divided by 1000 with integer
            // division, so 12,345 becomes 12.
            val expiresAt = if (sharedViewModel2.featureFlags.isEnabled() &&
                sharedViewModel2.accounts2.getCurrent().isActive()
            ) {
                sharedViewModel2.clock.currentTimeMillis() / 1000
            } else {
                null
            }

            // The arguments are positional, so their order must match TrialData's constructor.
            val trialData = TrialData(
                pendingNetworkUrl,
                signupSource,
                upsellSource,
                errorMessage,
                fullPhoneNumber,
                pendingNetworkName,
                phone,
                email,
                existingUsername,
                expiresAt
            )
            val signupViewModel5 = fragment.signupViewModel
            // A null entry point is passed to the load as an empty string.
            CoroutineLauncher.launch(
                signupViewModel5.viewModelScope,
                null,
                null,
                { PhoneLoadCoroutine(signupViewModel5, trialData, fragment.sharedViewModel.entryPoint ?: "").run() },
                3
            )
            val sharedViewModel3 = fragment.sharedViewModel
            val networkScreen = AnalyticsScreen.Network
            val signupViewModel6 = fragment.signupViewModel
            // The elapsed time since the screen was resumed, in the units of clock.now().
            val duration = signupViewModel6.clock.now() - signupViewModel6.resumedAt
            // The event is tagged with the Network screen, "primary_cta" and "StartTrial", and is
            // sent only on this fully valid path.
            sharedViewModel3.submitWithDetails(
                networkScreen,
                "primary_cta",
                "StartTrial",
                duration
            )
        }
    }
}
