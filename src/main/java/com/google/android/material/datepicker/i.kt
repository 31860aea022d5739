package com.google.android.material.datepicker

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment
import kotlinx.coroutines.launch

/**
 * Focus listener of a form's input fields; [kind] picks the form. Kind 3 (the invite form, owner an
 * InviteViewModel): a field that gains focus clears the error shown under the form. Kind 6 (the
 * sign-up network form, owner its fragment): when the phone field loses focus, its number is sent
 * to the sign-up view model, which checks it.
 */
class i(private val owner: Any, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            3 -> if (hasFocus) {
                (owner as InviteViewModel).clearError()
            }
            6 -> if (!hasFocus) {
                val fragment = owner as GalroVanSignupNetworkFragment
                val number = (view as? TextView)?.text?.toString() ?: return
                fragment.lifecycleScope.launch {
                    fragment.signupViewModel.phoneNumberOnBlurFlow.emit(number)
                }
            }
            else -> {}
        }
    }
}
