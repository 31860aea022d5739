/*
 * Drives the SSO sign-in screen as a small state machine on SsoState, kept in stable, with
 * read-only text flows for labels and errors. startSso chooses a state from the account's SSO URL,
 * then starts either the sign-in workflow or custom-tabs authentication. Results come back through
 * onSignInResult, which moves between states for three specific errors and otherwise sets the
 * error text and the loading flag. New accounts go through applySsoAccount, which merges them with
 * the host's stored account and signs in or reauthenticates through host. host must be set before
 * continueWithNetwork or applySsoAccount does anything, and onCleared cancels authentication and
 * drops host.
 */
package signin

import android.support.v4.media.n_2
import app.account3.Account2
import app.account3.AccountManager2
import app.account3.AccountStateAction
import app.auth.SignInContext
import app.auth.SignInMethod
import app.core.NetworkConfig
import app.localization.LocalizedStrings
import app.session.BackgroundAction
import app.emergency2.LambdaDispatcher
import app.ui.AccountDomains
import app.ui.FlagOptions
import app.ui.LogSink
import app.ui.SignInManager
import app.ui.SsoLoginCallback
import com.seldezo.ui.AccountViewModel
import id.SignInNavigator
import io.valnetra.d_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.sso.SsoController
import app.sso.SsoError

class SsoSignInViewModel(
    private val ssoCustomTabsController: SsoController,
    val tabsHelper: n_2,
    private val accounts: AccountManager2,
    val accountRepository: AccountStateAction,
    private val signInManager: SignInManager,
    val logger: LogSink,
    val signInNavigator: SignInNavigator,
    private val languageManager: LocalizedStrings,
): BaseSignInViewModel() {
    /** The custom tabs controller that authenticates against a network URL. */
    val signInClient: SsoController get() = ssoCustomTabsController
    /**
     * Null until startSso or onSignInResult sets a state.
     */
    private val stable = MutableStateFlow<SsoState?>(null)
    private val skeletonText = MutableStateFlow<String?>(null)
    private val startButtonText = MutableStateFlow<String?>(null)
    private val _networkError = MutableStateFlow<String?>(null)
    private val uiError = MutableStateFlow<String?>(null)
    private val tryAgainText = MutableStateFlow<String?>(null)
    /**
     * Backs loading; onSignInResult sets it whenever a result reaches its generic path.
     */
    private val showBlockUi = MutableStateFlow(false)

    override val ssoState = stable
    override val networkHint = skeletonText.asStateFlow()
    override val continueButtonText = startButtonText.asStateFlow()
    override val networkError = _networkError.asStateFlow()
    override val errorMessage = uiError.asStateFlow()
    override val retryButtonText = tryAgainText.asStateFlow()
    override val loading = showBlockUi.asStateFlow()

    var host: AccountViewModel? = null
    /**
     * integration and ssoError keep the last generic-path result, so refreshLabels can rebuild the
     * message in the current language.
     */
    private var integration: SsoError? = null
    private var ssoError: String? = null
    /**
     * Set when an account without an SSO URL has a configurable network; cancel and failure then
     * go back to network entry instead of exiting. Nothing here resets it to false.
     */
    private var networkMissing = false
    /**
     * Last type shown, so setNetworkError looks up text only when the type changes.
     */
    private var networkErrorType: NetworkErrorType? = null

    /**
     * Applies the result of an SSO attempt; a null result clears the error state.
     */
    fun onSignInResult(result: SsoError?, description: String?) {
        // NoIntegration while authenticating, with SSO available, is treated as a wrong network
        // name. The screen returns to network entry with the invalid error, and uiError and
        // loading keep their values.
        if (result == SsoError.NoIntegration && signInNavigator.getConfig().isSsoAvailable() && stable.value == SsoState.SsoAuthenticate) {
            setNetworkError(NetworkErrorType.Invalid)
            stable.value = SsoState.EnterNetworkName
            return
        }
        // UserCancelled counts only in SsoAuthenticate; in any other state it falls through to the
        // generic error path below.
        if (result == SsoError.UserCancelled && stable.value == SsoState.SsoAuthenticate) {
            setNetworkError(null)
            stable.value = if (networkMissing) SsoState.EnterNetworkName else SsoState.Exit
            return
        }
        // SignInFailed is handled in every state; for example, with networkMissing false the state
        // becomes Exit.
        if (result == SsoError.SignInFailed) {
            setNetworkError(null)
            stable.value = if (networkMissing) SsoState.SeldezoWorkSignIn else SsoState.Exit
            return
        }
        // The result is stored before the message is derived, so refreshLabels can replay it.
        integration = result
        ssoError = d_2.w(description) as String?
        val errorMessage: String? = when (integration) {
            null -> null
            // CustomTabsUnavailable always shows its fixed string and ignores the description;
            // other errors use the description when present, else the generic auth-failed string.
            SsoError.CustomTabsUnavailable -> languageManager.getString("sso_error_custom_tabs_unavailable")
            else -> ssoError ?: languageManager.getString("sso_error_auth_failed")
        }
        uiError.value = errorMessage
        // True exactly when a non-null result reaches this point; startSso's null call clears both
        // the message and loading.
        showBlockUi.value = result != null
    }

    /**
     * The SSO flow made [account] from its token; [previousAccount] is the account that the flow
     * started from. The SSO result handling (see LambdaDispatcher) merges the two and applies the
     * result.
     */
    fun onSsoAccountCreated(account: Account2, previousAccount: Account2?) {
        // A new dispatcher is built for each call and invoked with the new account.
        LambdaDispatcher(1, this, previousAccount).invoke(account)
    }

    /** The token that the SSO flow returned could not be read. */
    fun onSsoTokenError(error: Throwable) = onSignInResult(SsoError.InvalidResponse, error.message)

    /**
     * Forwards to the companion's static form, so the same logic is reachable from Java.
     */
    fun applySsoAccount(account: Account2) = applySsoAccount(this, account)

    /**
     * Implements "Start SSO sign-in" UI action.
     */
    fun startSso(account: Account2) {
        // Any earlier network error is cleared first; nothing changes if none was set.
        setNetworkError(null)

        val networkUrl = account.getSsoUrl()
        if (networkUrl == null) {
            if (account.isNetworkConfigurable()) {
                // The state is set before reporting Unknown, so the error appears on the network
                // page. Unknown fits none of the three special cases, so it takes the generic path
                // and sets loading.
                stable.value = SsoState.EnterNetworkName
                logger.error("(SIGN IN UI) SSO network URL is missing")
                networkMissing = true
                onSignInResult(SsoError.Unknown, null)
            } else {
                // A non-configurable network without an SSO URL stays on the authenticate state
                // with the generic error.
                stable.value = SsoState.SsoAuthenticate
                logger.error("(SIGN IN UI) SSO endpoint is not available")
                onSignInResult(SsoError.Unknown, null)
            }
            return
        }
        // This logs the account's network URL, not the SSO URL used below.
        logger.info("(SIGN IN UI) SSO network URL is ${account.networkUrl}")
        stable.value = SsoState.SsoAuthenticate
        // A null result clears the stored result, the message and loading before the new attempt.
        onSignInResult(null, null)
        signInNavigator.reset()
        // When SSO is required, the attempt runs as a workflow; otherwise the custom tabs
        // controller authenticates directly, with a callback holding this view model and the
        // account.
        if (signInManager.isSsoRequired())
            signInManager.startWorkflow(
                BackgroundAction(this, networkUrl, 9, account),
                FlagOptions.ENABLED
            )
        else
            ssoCustomTabsController.authenticate(networkUrl, SsoLoginCallback(1, this, account))
    }

    /**
     * Implements the "Continue" UI action of the network page: an empty name shows the empty-network
     * error and a name that is no network address the invalid one; otherwise the SSO of the network
     * starts at its SSO URL, made from the network as the account's own SSO URL is. A network
     * without SSO comes back from its SSO page as NoIntegration, which returns to this page.
     */
    fun continueWithNetwork(network: String?) {
        // Whitespace-only names count as blank and get the empty error.
        if (network.isNullOrBlank()) {
            setNetworkError(NetworkErrorType.Empty)
            return
        }
        // Without a host, the method returns without showing any error.
        val account = host?.storedAccount ?: return
        val networkUrl = NetworkConfig.normalizeUrl(network)
        if (networkUrl == null) {
            setNetworkError(NetworkErrorType.Invalid)
            return
        }
        // The copy carries the normalized network URL, and its SSO URL is derived from that
        // network before startSso checks it.
        val networkAccount = account.withNetworkUrl(networkUrl)
        networkAccount.setSsoUrl(AccountDomains.getSsoUrl(networkAccount.networkUrl))
        startSso(networkAccount)
    }

    fun refreshLabels() {
        // Static labels
        skeletonText.value = languageManager.getString("sign_in_sso_network_hint")
        startButtonText.value = languageManager.getString("button_continue")
        tryAgainText.value = languageManager.getString("button_retry")

        // Replaying the stored result re-reads the error text from languageManager and sets
        // loading again.
        onSignInResult(integration, ssoError)
    }

    fun setNetworkError(errorType: NetworkErrorType?) {
        if (networkErrorType == errorType) return
        networkErrorType = errorType
        _networkError.value = when (errorType) {
            NetworkErrorType.Empty -> languageManager.getString("error_empty_network")
            NetworkErrorType.Invalid -> languageManager.getString("sign_in_sso_network_invalid")
            else -> null
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Any pending custom-tabs authentication is cancelled, and the host reference is dropped
        // so it is not kept past the view model.
        ssoCustomTabsController.cancelAuthentication()
        host = null
    }

    companion object {

        @JvmStatic
        fun applySsoAccount(viewModel: SsoSignInViewModel, account: Account2) {
            // Each of these three lines can end the method with no effect: no host, no stored
            // account, or a null duplicate.
            viewModel.host ?: return
            val serverAccount = viewModel.host?.storedAccount ?: return
            val sourceAccount = serverAccount.duplicate() ?: return
            // Account2 is immutable in username and network: the copies carry the source's.
            val account = account.withUsername(sourceAccount.username).withNetworkUrl(sourceAccount.networkUrl)
            // An invalid customization is replaced by the source's, keyed by the source's network
            // id.
            if (!account.customization.isValid())
                account.applyCustomization(sourceAccount.customization, sourceAccount.getNetworkId())
            var confirmDelete = false
            val accountManager = viewModel.accounts
            // Only an account the manager does not already hold is matched by SSO. If a match
            // exists, it becomes current and is then replaced by the new account.
            if(accountManager.findAccount(account) == null) {
                //Check that such account not yet exist
                viewModel.accounts.findSso(account)?.let {
                    accountManager.setCurrent(it)
                    accountManager.replace(account)
                }
            }
            // True only when the networks differ and the source can merge the account;
            // SsoSignInCallback then passes the source account to accountRepository before
            // completing.
            confirmDelete = !sourceAccount.isSameNetwork(account) && sourceAccount.canMerge(account)

            val domains = account.customization
            // An invalid customization or a required password leads to a full sign-in at the
            // source's network URL. Otherwise the account reauthenticates, with a second lambda
            // that only completes sign-in.
            if (!domains.isValid() || domains.isPasswordRequired()) {
                viewModel.host?.signInWithAccount(
                    account,
                    sourceAccount.networkUrl,
                    SignInContext(SignInMethod.SSO),
                    SsoAccountSignInCallback(viewModel, sourceAccount, confirmDelete)
                )
            } else {
                viewModel.host?.reauthenticate(
                    account,
                    SignInContext(SignInMethod.SSO),
                    SsoSignInCallback(viewModel, sourceAccount, confirmDelete),
                    { viewModel.signInNavigator.onSignInComplete() }
                )
            }
        }
    }
}
