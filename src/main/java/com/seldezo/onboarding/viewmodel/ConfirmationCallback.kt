package com.seldezo.onboarding.viewmodel

/**
 * Hears whether the sign-on with the confirmed team's link worked. A failure is shown on the
 * confirmation screen; on success the sign-on takes the user on.
 */
class ConfirmationCallback(private val viewModel: EmailConfirmationViewModel) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            viewModel.showError(viewModel.language().getString("onboarding_error_unknown"))
        }
    }
}
