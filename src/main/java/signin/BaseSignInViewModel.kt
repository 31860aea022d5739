package signin

import kotlinx.coroutines.flow.StateFlow

/**
 * The view model of a sign-in screen: the step shown, and the texts, error and loading state that
 * the screen's views observe. A null text hides its view.
 */
abstract class BaseSignInViewModel : BaseViewModel() {
    abstract val ssoState: StateFlow<SsoState?>
    abstract val networkHint: StateFlow<String?>
    abstract val continueButtonText: StateFlow<String?>
    abstract val networkError: StateFlow<String?>
    abstract val errorMessage: StateFlow<String?>
    abstract val retryButtonText: StateFlow<String?>
    abstract val loading: StateFlow<Boolean>
}
