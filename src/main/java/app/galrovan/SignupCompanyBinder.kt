/*
 * Routes collected flow values into the signup-company screen, one collector per index: 0 handles
 * a network name, 1 to 8 set hints, errors and texts on the inputs and button, and any higher
 * index toggles the button's progress. Each branch casts value to the type it expects, so a value
 * of another type throws.
 */
package app.galrovan

import app.signup.SignupType
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment
import kotlinx.coroutines.flow.FlowCollector

class SignupCompanyBinder(
    private val fragment: GalroVanSignupCompanyFragment,
    private val index: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                // Stores the network name, copies the current text of the company-name, name and
                // password inputs into the view model, then shows SIGN_UP_NETWORK; an input
                // without an EditText stores "null".
                val viewModel = fragment.flowViewModel
                val networkName = value as String
                viewModel.suggestedNetwork = networkName
                viewModel.pendingNetworkUrl = fragment.binding.galroVanSignupInputCompanyName.editText?.text.toString()
                viewModel.signupSource = fragment.binding.galroVanSignupInputName.editText?.text.toString()
                viewModel.errorMessage = fragment.binding.galroVanSignupInputPassword.editText?.text.toString()
                viewModel.showScreen(SignupType.SIGN_UP_NETWORK)
            }
            1 -> {
                fragment.binding.galroVanSignupInputCompanyName.setHint((value as String))
            }
            2 -> {
                // The error branches cast to String?, so null passes through to setError, while
                // the hint and text branches require a non-null String.
                fragment.binding.galroVanSignupInputCompanyName.setError((value as String?))
            }
            3 -> {
                fragment.binding.galroVanSignupInputName.setHint((value as String))
            }
            4 -> {
                fragment.binding.galroVanSignupInputName.setError((value as String?))
            }
            5 -> {
                fragment.binding.galroVanSignupInputPassword.setHint((value as String))
            }
            6 -> {
                fragment.binding.galroVanSignupInputPassword.setError((value as String?))
            }
            7 -> {
                fragment.binding.galroVanSignupInputPasswordSubtitle.setText((value as String))
            }
            8 -> {
                fragment.binding.galroVanSignupActionButton.setText((value as String))
            }
            else -> {
                fragment.binding.galroVanSignupActionButton.showProgress = (value as Boolean)
            }
        }
    }
}
