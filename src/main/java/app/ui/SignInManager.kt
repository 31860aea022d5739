package app.ui

import androidx.annotation.MainThread
import app.account3.Account2
import app.auth.SignInContext
import login.ResultHolder

interface SignInManager {
    fun trySignIn(account: Account2, eventHandler: ActivityCallbacks?, signInType: SignInMode?, signInContext: SignInContext?): Boolean
    /**
     * Both callbacks are marked to run on the main thread and default to null, so callers may omit
     * them.
     */
    fun signInAddAccount(account: Account2, signInContext: SignInContext, @MainThread onSuccess: (() -> Unit)? = null, @MainThread onError: (() -> Unit)? = null)
    /** Adds the account that a single sign-on plug-in set up and signs it in (see signInAddAccount). */
    fun addAccount(account: Account2) = signInAddAccount(account, SignInContext(app.auth.SignInMethod.SSO))
    fun switchAccount(account: Account2, signInContext: SignInContext?)
    /**
     * Both account and twoFACode may be null. The callbacks follow the same main-thread rule as
     * signInAddAccount.
     */
    fun signIn(account: Account2?, twoFACode: String?, signInType: SignInMode?, signInContext: SignInContext?, @MainThread onSuccess: (() -> Unit)? = null, @MainThread onError: (() -> Unit)? = null)
    fun startWorkflow(runWhenComplete: Runnable?, workflowType: BaseCheck)
    fun isConnectedToService(): Boolean
    fun getState(): ResultHolder
    fun resetWorkflow()
    fun finishWorkflow()
    /**
     * offline defaults to false when omitted.
     */
    fun setActiveAccount(account: Account2, offline: Boolean = false): Boolean
    fun isSignInInProgress(): Boolean
    fun isAuthenticated(): Boolean
    fun isOffline(): Boolean
    fun isAccountLocked(): Boolean
    fun setSuspended(suspended: Boolean)
    fun isSignedOut(): Boolean
    /** Marks the session as started by the device's boot (the autostart setting). */
    fun setBootStarted(started: Boolean)
    /** Whether the current account has what a sign-in without the user needs: its password. */
    fun hasCredentials(): Boolean
    /** Whether the app may sign in by itself now: the user did not sign out and no connect is pending. */
    fun isAutoSignInAllowed(): Boolean
    /** Signs the current account in again, as at the app's start; nothing happens while signed in. */
    fun autoSignIn()
    fun logout(reason: String)
    fun clearSession()
    fun setStatusText(status: String?)
    fun getStatus(): Int
    fun getLastError(): String?
    fun getCurrentUsername(): String
    fun setUsername(username: String)
    fun isActiveAccount(account: Account2): Boolean
    fun isSsoRequired(): Boolean
    fun signUp(username: String, password: String, email: String?, phone: String?, onSuccess: (Account2) -> Unit, onFailure: (Int, String) -> Unit)
    /**
     * Creates an account from the sign-up form, as signUp; the form has no phone field, and its
     * display name is the username that signUp registers.
     */
    fun createAccount(username: String, displayName: String, email: String?, password: String?, onSuccess: (Any?) -> Any?, onFailure: (Int?, String) -> Any?) =
        signUp(username, password ?: "", email, null, { onSuccess(it) }, { code, message -> onFailure(code, message) })
    fun signInWithSso(ssoAccount: Account2, onComplete: (() -> Unit)?)
    fun isTwoFactorPending(): Boolean
    /**
     * The account, sign-in context and workflow may each be null.
     */
    fun startAccountWorkflow(account: Account2?, signInContext: SignInContext?, workflow: SsoSessionState?)
    fun canSignInAccount(account: Account2): Boolean
    fun isWorkflowRunning(): Boolean
    fun hasAccounts(): Boolean
    fun cancelSignIn()
    fun onSignedIn()
    fun setUiVisible(visible: Boolean)
    fun setAutoReconnect(enabled: Boolean)
    fun updateStatus(status: Int, solo: Boolean)
    fun setLaunchTarget(appName: String?, packageName: String?)
    fun isRegistering(): Boolean
    fun refreshStatus()
    fun isWaitingForCode(): Boolean
    fun isReconnecting(): Boolean
    fun isLoggingOut(): Boolean
    /** A sign-in that was asked for and has not run yet. */
    fun hasPendingSignIn(): Boolean
    fun setPendingSignIn(pending: Boolean)

    fun isSignedIn(): Boolean
    fun isBusy(): Boolean
    fun isTimedOut(): Boolean

    // The same states under the names that other callers use.
    fun getIsSsoRequired(): Boolean = isSsoRequired()
    // The state that the status notification shows as "signing out".
    fun isConnected(): Boolean = isLoggingOut()
    val isLoggedIn: Boolean get() = isSignedIn()
    /** Whether a sign-in is under way or the session is reconnecting. */
    val isConnecting: Boolean get() = isSignInInProgress() || isReconnecting()
    fun isSigningIn(): Boolean = isSignInInProgress()
    /** Whether the client can act now: signed in, with the network up. */
    fun isAvailable(): Boolean = isSignedIn() && !isOffline()
    /** Whether users can be imported into a channel now: signed in, with the network up. */
    fun canImportContacts(): Boolean = isSignedIn() && !isOffline()
    /** Whether coworkers can be invited now: signed in, with the network up. */
    fun canInviteUsers(): Boolean = isSignedIn() && !isOffline()
    /**
     * Whether a trial can be started now: signed in, online and not locked, with no sign-in under
     * way.
     */
    fun canStartTrial(): Boolean = isSignedIn() && !isOffline() && !isAccountLocked() && !isSignInInProgress()
}
