package com.seldezo.ui

/**
 * One callable with two roles picked by mode: mode 0 computes field values, any other mode handles
 * a signup error result and gives null.
 */
class SignupTextCallback(
    val fragment: SignupFragment,
    val mode: Int
) : Function2<Int?, String, Pair<CharSequence, String>?> {
    override fun invoke(option: Int?, value: String): Pair<CharSequence, String>? {
        when (mode) {
            0 -> {
                // Option 0 pairs the value with the customization's terms page, 1 with its privacy
                // page; any other option, or a page that the customization lacks, yields null.
                return when (option) {
                    0 -> {
                        val customizations = fragment.customizations.getCustomization()
                        customizations.getAltSecret()?.let { Pair(value, it) }
                    }
                    1 -> {
                        val customizations = fragment.customizations.getCustomization()
                        customizations.getPrivacyUrl()?.let { Pair(value, it) }
                    }
                    else -> null
                }
            }
            else -> {
                // In error mode the option must carry an error id; a null option throws here.
                val id = option!!
                val message: CharSequence = value
                // Reset before the readiness check, so the flag clears even when the activity is
                // gone.
                fragment.isCreatingAccount = false
                if (fragment.isActivityActive()) {
                    fragment.getSignupActivity().hideProgress()
                    fragment.getSignupActivity().showToastDefault(
                        if (message.isBlank()) {
                            fragment.languageManager.getErrorMessage(id, null)
                        } else {
                            message
                        }
                    )
                    // Ids 3 and 24 move focus to the username field, 37 to the password field.
                    if (id == 3 || id == 24) {
                        fragment._editUsername.requestFocus()
                    } else if (id == 37) {
                        fragment._editPassword.requestFocus()
                    }
                }
                return null
            }
        }
    }
}
