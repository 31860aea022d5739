/*
 * Holds the state behind an account sign-in screen: two account objects taken from the account
 * manager, flags for initial setup and sign-in in progress, and three state flows that observers
 * read. signInWithAccount and reauthenticate set the flags and copy the chosen account into the
 * view model's own account objects before handing the work to the sign-in manager. updateStatus
 * turns the two flags into a localized progress value, so each flag change must be followed by it;
 * setSigningIn does that for the signing-in flag. A PttBusCollector built with the bus and this
 * view model is launched once, at construction.
 */
package com.seldezo.ui

import app.account3.Account2
import app.account3.AccountManager2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.AppController
import app.SignInManager
import app.ui.SignInMode
import app.auth.SignInContext
import app.login.LoginFinishedCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.localization.LocalizedStrings
import ptt.PttBus
import signin.SignInCallback
import signin.SsoSignInCallback
import app.dispatch2.DispatchTask
import app.clock.UiRunner

abstract class AccountViewModel(pttBus: PttBus, uiRunner: UiRunner, signInManager: SignInManager, uiManager: AppController,
    languageManager: LocalizedStrings,
    accounts: AccountManager2) :
    ViewModel() {

    @JvmField
    var pendingUsername: String? = null

    @JvmField
    var addingAccount: Boolean = false

    @JvmField
    var pendingError: String? = null

    @JvmField
    var initialSetupRunning: Boolean = false

    @JvmField
    var signingIn: Boolean = false
    /**
     * Read-only view of signingIn; writers go through setSigningIn so the status flow is refreshed
     * with the flag.
     */
    val isSigningIn: Boolean get() = signingIn
    /** The network that a single sign-on goes to: the stored account's. */
    val ssoNetwork: String? get() = storedAccount.networkUrl
    /** The password stored with the account that the screen shows; null when it has none. */
    val savedPassword: String? get() = storedAccount.password?.ifEmpty { null }

    @JvmField val uiRunner: UiRunner

    val languageManager: LocalizedStrings

    val accounts: AccountManager2

    val signInManager: SignInManager

    val uiManager: AppController

    val mutableAccountState: MutableStateFlow<Any?>

    val mutableSignInState: MutableStateFlow<Any?>

    val mutableStatusState: MutableStateFlow<ProgressInfo?>

    @JvmField val storedAccount: Account2

    /** The password that a mesh sign-in brought back, kept until that sign-in has used it. */
    @JvmField var pendingPassword: String? = null

    /** The stored account, under the name that the SSO id dialog reads. */
    val account: Account2 get() = storedAccount

    val activeAccount: Account2

    val accountState: StateFlow<Any?>

    val signInState: StateFlow<Any?>

    val statusState: StateFlow<ProgressInfo?>

    /**
     * Each public StateFlow is a read-only view of the matching mutable flow, so a value written
     * to the mutable one reaches observers of the public one.
     */
    init {
        this.uiRunner = uiRunner
        this.languageManager = languageManager
        this.accounts = accounts
        this.signInManager = signInManager
        this.uiManager = uiManager
        this.mutableAccountState = MutableStateFlow(null)
        this.mutableSignInState = MutableStateFlow(null)
        this.mutableStatusState = MutableStateFlow(null)
        // storedAccount and activeAccount are two separate objects from newAccount(); the sign-in
        // methods fill them by copyFrom instead of replacing them.
        this.storedAccount = accounts.newAccount()
        this.activeAccount = accounts.newAccount()
        this.accountState = mutableAccountState.asStateFlow()
        this.signInState = mutableSignInState.asStateFlow()
        this.statusState = mutableStatusState.asStateFlow()
        // Launched in viewModelScope, so the collector runs for the life of the view model and is
        // cancelled when that scope is cleared.
        viewModelScope.launch(block = PttBusCollector(pttBus, this))
    }

    fun setSigningIn(signingIn: Boolean) {
        this.signingIn = signingIn
        updateStatus()
    }

    fun signInWithAccount(account: Account2, path: String?, loginMethod: SignInContext?, callback: SignInCallback?) {
        // A request that arrives while setup or a sign-in is running is refused. The caller's
        // callback gets an ImportTimeoutTask with code 26 on the UI runner, and without a callback
        // nothing happens.
        if (this.initialSetupRunning || this.signingIn) {
            if (callback != null) {
                this.uiRunner.post(ImportTimeoutTask(callback, 26))
            }
        } else {
            // initialSetupRunning is set first, so the status shows the setup text;
            // setSigningIn(true) then refreshes again, but updateStatus checks setup before
            // signing-in, so the setup text stays.
            this.initialSetupRunning = true
            updateStatus()
            setSigningIn(true)
            val username = account.username
            val password = account.password
            val token = account.token
            val language = account.getLanguage()
            val timeZone = account.getTimeZone()
            // The path argument is used only here, to create a new account that gets the source
            // account's sign-in data and server settings.
            val newAccount = this.accounts.createAccount(username, password, path, token, language, timeZone)
            newAccount.setSignInData(account.getSignInData(), account.getSignInExtras())
            newAccount.setServerSettings(account.getServerSettings())
            account.setState(account.getState())
            this.activeAccount.copyFrom(account)
            val listener = TaskCallbackWrapper(this, callback, 0)
            // ADD_ACCOUNT mode is passed only while addingAccount is set; otherwise the sign-in
            // manager gets a null mode.
            val mode: SignInMode? = if (this.addingAccount) SignInMode.ADD_ACCOUNT else null
            this.signInManager.trySignIn(account, listener, mode, loginMethod)
        }
    }

    fun reauthenticate(account: Account2, loginMethod: SignInContext?, success: SsoSignInCallback?, failure: LoginFinishedCallback?) {
        this.storedAccount.copyFrom(account)
        this.activeAccount.copyFrom(account)
        setSigningIn(true)
        // Precondition: reauthenticate may only be called on an SsoLoginViewModel, or this cast
        // throws.
        val owner = this as SsoLoginViewModel
        // A null loginMethod becomes an SSO SignInContext. Success and failure are wrapped in
        // DispatchTask kinds 7 and 8 and run when the manager calls back.
        this.signInManager.signInAddAccount(account, loginMethod ?: SignInContext(app.auth.SignInMethod.SSO), { DispatchTask(7, owner, success).invoke() }, { DispatchTask(8, owner, failure).invoke() })
    }

    /**
     * Priority is setup, then signing-in, then nothing. For example, signingIn true with a locked
     * account gives the "cancelling_sign_in" text, true as the second argument and false as the
     * third.
     */
    fun updateStatus() {
        val languageManager = this.languageManager
        if (this.initialSetupRunning) {
            this.mutableStatusState.value = ProgressInfo(languageManager.getString("initial_setup_downloading"), false, false)
            return
        }
        if (this.signingIn) {
            val locked = this.signInManager.isAccountLocked()
            this.mutableStatusState.value = ProgressInfo(languageManager.getString(if (locked) "cancelling_sign_in" else "signing_in"), true, !locked)
            return
        }
        this.mutableStatusState.value = null
    }

    /** The accounts whose events this screen takes; events of other accounts are dropped. */
    val accountManager: AccountManager2 get() = accounts

    /** The last event of this screen's account, and the account's status line (the bus handler sets both). */
    val lastEvent: MutableStateFlow<Any?> get() = mutableAccountState
    val status: MutableStateFlow<Any?> get() = mutableSignInState

    /** The status texts are localized, so a language change rebuilds them. */
    fun onLanguageChanged() = updateStatus()

}
