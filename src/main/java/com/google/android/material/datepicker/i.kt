package com.google.android.material.datepicker

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.galrovan.PhoneValidationCoroutine
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment
import kotlinx.coroutines.launch

/**
 * Focus listener of a form's input fields; [kind] picks the form. Kind 3 (the invite form, owner an
 * InviteViewModel): a field that gains focus clears the error shown under the form. Kind 6 (the
 * sign-up network form, owner its fragment): when the phone field loses focus, its number is
 * checked and the sign-up view model shows or clears the phone error.
 */
class i(private val owner: Any, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            3 -> if (hasFocus) {
                (owner as InviteViewModel).clearError()
            }
            6 -> if (!hasFocus) {
                val fragment = owner as GalroVanSignupNetworkFragment
                val isValid = fragment.binding.galroVanSignupCountryCodePicker.isValidFullNumber()
                fragment.lifecycleScope.launch {
                    PhoneValidationCoroutine(isValid, fragment.signupViewModel).run()
                }
            }
            else -> {}
        }
    }
}
