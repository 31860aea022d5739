/*
 * Checks the company signup fields when they lose focus: kind 0 is the company name, kind 1 is the
 * name field, and any other kind is the password field.
 */
package app.galrovan

import android.view.View
import android.widget.EditText
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment

class GalroVanSignupFocusListener(
    private val fragment: GalroVanSignupCompanyFragment,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            // Blank text is skipped, so leaving an empty field runs no check; the cast throws if
            // the view is not an EditText.
            0 -> if (!hasFocus && !(view as EditText).getText().isBlank()) {
                fragment.companyViewModel.checkRequiredField(fragment.binding.galroVanSignupInputCompanyName.getEditText()?.getText().toString())
            }

            1 -> if (!hasFocus) {
                fragment.companyViewModel.checkOptionalField(fragment.binding.galroVanSignupInputName.getEditText()?.getText().toString())
            }

            else -> if (!hasFocus) {
                fragment.companyViewModel.validateName(fragment.binding.galroVanSignupInputPassword.getEditText()?.getText().toString())
            }
        }
    }
}
