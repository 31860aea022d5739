/*
 * Turns email check results into view model events: navigation targets on navigationEvents,
 * localized error text on emailFormEvents, and flags on errorEvents and successEvents. Both
 * handlers end by emitting false on loadingState, so every handled value, including an error,
 * turns the loading state off.
 */
package app.galrovan

import app.analytics.action.EmailCheckResult
import app.signup.SignupType
import kotlinx.coroutines.flow.FlowCollector

class EmailResultCollector(
    private val viewModel: EmailEntryViewModel,
    private val index: Int
) : FlowCollector<Any?> {
    // Index 0 collects plain email check results, any other index (flag, result) pairs.
    override suspend fun emit(value: Any?) {
        if (index == 0) {
            // The cast throws ClassCastException if the value has another type, so the index must
            // match the flow this collector is attached to.
            handleEmailResult(value as EmailCheckResult)
        } else {
            handleSignUpResult(value as Pair<Boolean, EmailCheckResult>)
        }
    }

    private suspend fun handleEmailResult(it: EmailCheckResult) {
        when (it) {
            EmailCheckResult.OK -> {
                viewModel.navigationEvents.emit(SignupType.SIGN_UP_NAME)
            }

            EmailCheckResult.INVALID_EMAIL_RFC -> {
                viewModel.emailFormEvents.emit(viewModel.languageManager.getString("error_invalid_email"))
            }

            // INVALID_INPUT goes to the same SIGN_UP_NAME step as OK and shows no error text.
            EmailCheckResult.INVALID_INPUT -> {
                viewModel.navigationEvents.emit(SignupType.SIGN_UP_NAME)
            }

            else -> {
                viewModel.emailFormEvents.emit(
                    viewModel.languageManager.getString("work_domain_flow_email_error_native")
                )
            }
        }

        viewModel.loadingState.emit(false)
    }

    private suspend fun handleSignUpResult(pair: Pair<Boolean, EmailCheckResult>) {
        val (hasActivePassword, signupResult) = pair

        // UPSELL needs both the flag and OK. For example, (false, OK) skips every named case and
        // reaches the final else, which picks SIGN_UP_SURVEY or OLD_SIGNUP.
        if (hasActivePassword && signupResult == EmailCheckResult.OK) {
            viewModel.navigationEvents.emit(SignupType.UPSELL)
        } else if (signupResult == EmailCheckResult.INVALID_EMAIL_RFC) {
            viewModel.emailFormEvents.emit(viewModel.languageManager.getString("error_invalid_email"))
        } else if (signupResult == EmailCheckResult.EMAIL_DOMAIN_IN_USE) {
            val signupType = when {
                // Persisted is checked first, so a navigator that is both persisted and hidden
                // yields INVITE_REQUIRED_ACTIVE_TRIAL.
                viewModel.navigator.isPersisted() -> SignupType.INVITE_REQUIRED_ACTIVE_TRIAL
                viewModel.navigator.isHidden() -> SignupType.SIGN_UP_SURVEY
                else -> SignupType.OLD_SIGNUP
            }
            // Emitted on errorEvents (the first-launch flag) before the signup type on navigationEvents.
            viewModel.errorEvents.emit(true)
            viewModel.navigationEvents.emit(signupType)
        } else if (signupResult == EmailCheckResult.HAS_NETWORK) {
            // HAS_NETWORK emits true on successEvents before navigating and then makes the same
            // hidden-or-old-signup choice as the fallback branch.
            viewModel.successEvents.emit(true)
            viewModel.navigationEvents.emit(
                when {
                    viewModel.navigator.isHidden() -> SignupType.SIGN_UP_SURVEY
                    else -> SignupType.OLD_SIGNUP
                }
            )
        } else {
            viewModel.navigationEvents.emit(
                when {
                    viewModel.navigator.isHidden() -> SignupType.SIGN_UP_SURVEY
                    else -> SignupType.OLD_SIGNUP
                }
            )
        }

        viewModel.loadingState.emit(false)
    }
}
