/*
 * Adapts the SignInManager calls to the object read from d0_2.h. Most methods read it afresh,
 * forward to it or post a task on it. When it is null they do nothing, return false, 0, null or an
 * empty ResultHolder, or report failure to the caller. Two local flags, timedOut and suspended,
 * live only here and are set and read through paired methods. Sign-in paths build handler objects
 * (ChoiceDialog, TaskRunnable, SsoSessionState) from the injected providers and pass them to
 * signInWithAccount or postTask, so outcomes arrive later through callbacks rather than as return
 * values.
 */
package app.session

import com.seldezo.ui.EmergencyListener
import androidx.work.impl.a_2
import app.account3.Account2
import app.account3.AccountManager2
import app.audio.SwitchLambda2
import app.auth.SignInContext
import app.clock.UiRunner
import app.dispatch.ItemClickHandler
import app.dispatch2.ConfigStore
import app.di.DelegateProvider
import app.functions.Callback
import app.functions.Callback1
import app.functions.ComposableFunction2
import app.geom.DebugLog
import app.callbacks.ErrorCallback
import app.signup.AccountCreatedCallback
import app.history2.CallbackRunnable
import app.inject.Provider2
import app.net.ClientSession
import app.photo.ImageUtils
import app.shifts.ConnectionHandle
import app.shifts2.ShiftManager
import app.ui.AccountAuthType
import app.ui.AccountItem
import app.ui.AccountServiceConfig
import app.ui.ActivityCallbacks
import app.ui.BaseCheck
import app.ui.CustomizationProvider
import app.ui.FlagOptions
import app.ui.SignInManager
import app.ui.SignInMode
import app.ui.SignInState
import app.ui.SsoSessionState
import com.seldezo.ui.ActionRunnable2
import com.seldezo.ui.SendAlertRunnable
import com.seldezo.ui.ServiceFactory2
import kotlin.reflect.d0_2
import login.ResultHolder

/**
 * Implements [SignInManager] on top of the running client service,
 * falling back to safe defaults when no service is available.
 */
class AccountSessionController(
    val inactivityTimerProvider: ServiceFactory2,
    val uiRunner: UiRunner,
    val config: ConfigStore,
    val shifts: DelegateProvider,
    val accounts: Provider2<*>,
    val customizations: Provider2<*>,
    val networkEnvironment: Provider2<*>
) : SignInManager, app.signin.SignInManager2 {
    /** The scope that a credentials sign-in is launched in (see ScoFailureHandler): the main thread's. */
    override val scope: kotlinx.coroutines.CoroutineScope? = kotlinx.coroutines.MainScope()

    /**
     * Answers from the suspended flag through isSignInInProgress, so only setSuspended changes
     * what this returns.
     */
    override fun isSigningIn(): Boolean = isSignInInProgress()

    /**
     * Written only by setAutoReconnect and read only by isTimedOut; it starts false and nothing
     * here resets it on its own.
     */
    @JvmField
    var timedOut = false

    /**
     * Written only by setSuspended and read by isSignInInProgress, and through it by isSigningIn;
     * it starts false.
     */
    @JvmField
    var suspended = false

    /**
     * Does nothing when d0_2.h is null.
     */
    override fun clearSession() {
        d0_2.h?.clearSession()
    }

    /**
     * Reads the flag from the injected config, not from d0_2.h, so it answers even when that is
     * null.
     */
    override fun isSignedIn(): Boolean {
        return config.signedInFlag().value
    }

    override fun signIn(
        account: Account2?,
        code: String?,
        mode: SignInMode?,
        context: SignInContext?,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        // The value is read once into a local, so the null check and the calls below all use the
        // same object.
        val service = d0_2.h
        if (service != null) {
            // Each ChoiceDialog wraps one caller callback with its own index: 0 for success and 1
            // for failure here, while signInAddAccount uses 2 and 3 for its pair.
            val onSuccessHandler = ChoiceDialog(this, onSuccess, 0)
            val onFailureHandler = ChoiceDialog(this, onFailure, 1)
            // No SsoSessionState is passed, unlike switchAccount and signInAddAccount, and the
            // outcome reaches the caller only through the two handlers.
            service.signInWithAccount(
                account,
                code,
                mode,
                context,
                null,
                onSuccessHandler,
                onFailureHandler
            )
        } else {
            // With nothing to sign in with, the failure callback is still delivered, but it is
            // posted to the UI runner rather than called inline.
            uiRunner.post(CallbackRunnable(onFailure, 5))
        }
    }

    /**
     * Does nothing when d0_2.h is null. Otherwise the steps run in this order: clear
     * always-show-contacts, run executeWithAccount with no runnable under FlagOptions.DISABLED,
     * queue SessionTask 0, then notify the inactivity timer.
     */
    override fun resetWorkflow() {
        val service = d0_2.h
        if (service != null) {
            service.setAlwaysShowContacts(false)
            service.executeWithAccount(null, FlagOptions.DISABLED)
            // The same SessionTask 0 that finishWorkflow posts on its own.
            service.postTask(SessionTask(0, service))
            (inactivityTimerProvider.get() as EmergencyListener?)?.onShow()
        }
    }

    /**
     * Stores into timedOut, which isTimedOut returns; d0_2.h is not touched.
     */
    override fun setAutoReconnect(enabled: Boolean) {
        timedOut = enabled
    }

    override fun isSignInInProgress(): Boolean {
        return suspended
    }

    override fun isTimedOut(): Boolean {
        return timedOut
    }

    override fun cancelSignIn() {
        val service = d0_2.h
        if (service != null) {
            // Posts ClientActionTask 29. When d0_2.h is null the request is dropped and no
            // callback fires.
            service.postTask(ClientActionTask(29, service))
        }
    }

    override fun hasAccounts(): Boolean {
        val service = d0_2.h
        // Reads isAlwaysShowContacts, the flag that resetWorkflow and canSignInAccount set to
        // false; the result is false when d0_2.h is null.
        return service?.isAlwaysShowContacts ?: false
    }

    override fun getLastError(): String? {
        val service = d0_2.h
        return if (service != null) {
            val state = service.connectionState
            // explicitStatus is read while holding the lock on the connection state object, so the
            // read is ordered with other code that locks the same object.
            synchronized(state) {
                state.explicitStatus
            }
        } else {
            null
        }
    }

    override fun trySignIn(
        account: Account2,
        callback: ActivityCallbacks?,
        mode: SignInMode?,
        context: SignInContext?
    ): Boolean {
        // Returns true once the sign-in has been handed off, not when it succeeds; it returns
        // false only when d0_2.h is null.
        val service = d0_2.h
        if (service != null) {
            // The foreground request is added before the branch, so it is in place for both the
            // direct sign-in and the queued one.
            service.connectionState.addForegroundRequest(SignInState.ConfiguringZwAccount)
            val username = account.username
            val signInKey = account.getSignInKey()
            // A plain account names no network, so there is no server config to download: it signs
            // in at its own login servers, and the callback hears the result.
            if (signInKey.isNullOrEmpty()) {
                // The ActivityCallbacks' onStart serves as the success handler and onStop as the
                // failure handler.
                service.signInWithAccount(account, null, mode, context, null, { callback?.onStart() }, { callback?.onStop() })
                return true
            }
            // A non-empty key goes through TaskRunnable on the task queue, carrying the key,
            // callback and account details; isActiveAccount builds the same task with ADD_ACCOUNT
            // mode and no callback.
            val signInTask = TaskRunnable(
                service,
                signInKey,
                callback,
                account,
                username,
                mode,
                context
            )
            service.postTask(signInTask)
            return true
        }
        return false
    }

    override fun isConnectedToService(): Boolean {
        val service = d0_2.h
        return service?.isLoggingIn ?: false
    }

    override fun getState(): ResultHolder {
        val service = d0_2.h
        // Returns a new empty ResultHolder when d0_2.h is null, so callers never receive null.
        return service?.disconnectState ?: ResultHolder()
    }

    override fun setSuspended(suspended: Boolean) {
        // This value is what isSignInInProgress and isSigningIn report.
        this.suspended = suspended
    }

    override fun setUiVisible(visible: Boolean) {
        val service = d0_2.h
        if (service != null) {
            // Stored under the settings key "offline", the key that isWaitingForCode reads back;
            // nothing is stored when d0_2.h is null.
            service.settings.putBoolean("offline", visible)
        }
    }

    override fun signUp(
        username: String,
        password: String,
        email: String?,
        phone: String?,
        onSuccess: (Account2) -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        val service = d0_2.h
        if (service != null) {
            // The sign-up task hears of the outcome on its own thread; both callbacks are handed
            // on to the UI runner.
            val onSuccessHandler = object : AccountCreatedCallback {
                override fun invoke(account: Account2) {
                    uiRunner.post(Runnable { onSuccess(account) })
                }
            }
            val onFailureHandler = object : ErrorCallback {
                override fun invoke(code: Int, details: String?) {
                    // A null details string becomes an empty one, because onFailure takes a
                    // non-null String.
                    uiRunner.post(Runnable { onFailure(code, details ?: "") })
                }
            }
            // The wrapped callbacks, not the caller's, go into the task, so results reach the
            // caller only through the UI runner.
            val signUpTask = TaskRunnable(
                service,
                username,
                password,
                email,
                phone,
                onSuccessHandler,
                onFailureHandler,
                3
            )
            service.postTask(signUpTask)
        } else {
            // Without a service, sign-up failure is posted to the UI runner just as signIn's is,
            // with no error code (-1, as in ResultHolder).
            uiRunner.post(Runnable { onFailure(-1, "") })
        }
    }

    /** The user signed out, rather than being disconnected, and has not signed in again. */
    override fun isSignedOut(): Boolean {
        // Without d0_2.h the user does not count as signed out, so this part does not block
        // isAutoSignInAllowed.
        val service = d0_2.h ?: return false
        // Both parts must hold: the user is not signed in, and the disconnect message equals
        // exactly "signed out". Any other message, such as an error text, makes this false.
        return !service.isSignedIn() && service.disconnectState.message == "signed out"
    }

    override fun isReconnecting(): Boolean = d0_2.h?.isReconnecting ?: false

    override fun isLoggingOut(): Boolean = d0_2.h?.isSigningOut ?: false

    override fun startWorkflow(runnable: Runnable?, workflowType: BaseCheck) {
        val service = d0_2.h
        if (service != null) {
            // When d0_2.h is null the runnable is neither run nor posted anywhere.
            service.executeWithAccount(runnable, workflowType)
        }
    }

    override fun signInAddAccount(
        account: Account2,
        signInContext: SignInContext,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?
    ) {
        val service = d0_2.h
        if (service != null) {
            val mode = SignInMode.ADD_ACCOUNT
            // The providers are cast to concrete types; a provider that returns another type makes
            // the cast throw ClassCastException.
            val accountManager = accounts.get() as AccountManager2
            val currentAccount = accountManager.getCurrent()
            val customizationProvider = customizations.get() as CustomizationProvider
            val shiftsManager = shifts.get() as ShiftManager
            // These are the same inputs switchAccount builds, except that the account is wrapped
            // in AccountServiceConfig here and in AccountItem there.
            val ssoState = SsoSessionState(
                currentAccount,
                customizationProvider,
                shiftsManager,
                AccountServiceConfig(account)
            )
            val onSuccessHandler = ChoiceDialog(this, onSuccess, 2)
            val onFailureHandler = ChoiceDialog(this, onFailure, 3)
            service.signInWithAccount(
                account,
                null,
                mode,
                signInContext,
                ssoState,
                onSuccessHandler,
                onFailureHandler
            )
        } else {
            // Failure is posted through CallbackRunnable as in signIn, here with 6 instead of 5.
            uiRunner.post(CallbackRunnable(onFailure, 6))
        }
    }

    override fun switchAccount(
        account: Account2,
        context: SignInContext?
    ) {
        val service = d0_2.h
        if (service != null) {
            val accountManager = accounts.get() as AccountManager2
            val currentAccount = accountManager.getCurrent()
            val customizationProvider = customizations.get() as CustomizationProvider
            val shiftsManager = shifts.get() as ShiftManager
            val ssoState = SsoSessionState(
                currentAccount,
                customizationProvider,
                shiftsManager,
                AccountItem(account)
            )
            // No success or failure handlers are passed, so this call tells the caller nothing of
            // the outcome; nothing happens when d0_2.h is null.
            service.signInWithAccount(
                account,
                null,
                SignInMode.NORMAL,
                context,
                ssoState,
                null,
                null
            )
        }
    }

    /**
     * Queues the same TaskRunnable sign-in that trySignIn uses for a non-empty key, in ADD_ACCOUNT
     * mode with no callback or context. It returns true once the task is queued, and an empty key
     * is passed to the task unchanged.
     */
    override fun isActiveAccount(account: Account2): Boolean {
        val service = d0_2.h
        if (service != null) {
            val mode = SignInMode.ADD_ACCOUNT
            service.connectionState.addForegroundRequest(SignInState.ConfiguringZwAccount)
            val username = account.username
            val signInKey = account.getSignInKey()
            val attemptSignInTask = TaskRunnable(
                service,
                signInKey,
                null,
                account,
                username,
                mode,
                null
            )
            service.postTask(attemptSignInTask)
            return true
        }
        return false
    }

    override fun getStatus(): Int {
        val service = d0_2.h
        // Returns retryDelay, or 0 when d0_2.h is null.
        return service?.retryDelay ?: 0
    }

    override fun refreshStatus() {
        val service = d0_2.h
        if (service != null) {
            service.signInWithCurrentAccount()
        }
    }

    override fun setStatusText(value: String?) {
        val service = d0_2.h
        // A null value leaves the stored text unchanged.
        if (service != null && value != null) {
            val currentAccount = service.accountManager.getCurrent()
            val previous = currentAccount.getStatusText()
            currentAccount.setStatusText(value)
            // The previous text is read before the new one is set. SessionTask 2 is posted only on
            // a real change, so setting "away" and then "away" again queues one task.
            if (!previous.equals(value)) {
                service.postTask(SessionTask(2, service))
            }
        }
    }

    override fun canSignInAccount(account: Account2): Boolean {
        val service = d0_2.h
        if (service != null) {
            val accountManager = service.accountManager
            // AccountAuthType is built from getCurrent(), which is read after select(account) and
            // after the contact and always-show-contacts resets.
            accountManager.select(account)
            service.selectContact(null)
            service.setAlwaysShowContacts(false)
            val authType = AccountAuthType(accountManager.getCurrent())
            service.executeWithAccount(ActionRunnable2(13, service, account), authType)
            // Returns true once the work is handed off, not when it completes.
            return true
        }
        return false
    }

    override fun startAccountWorkflow(
        account: Account2?,
        context: SignInContext?,
        ssoState: SsoSessionState?
    ) {
        val service = d0_2.h
        if (service != null) {
            // Works like switchAccount, except that the caller supplies the SsoSessionState and
            // the account may be null; no handlers are passed.
            service.signInWithAccount(
                account,
                null,
                SignInMode.NORMAL,
                context,
                ssoState,
                null,
                null
            )
        }
    }

    override fun getCurrentUsername(): String {
        val session = networkEnvironment.get() as ClientSession
        // Returns the host of the network session, or an empty string when it has none; d0_2.h is
        // not consulted.
        return session.getHost().orEmpty()
    }

    override fun signInWithSso(ssoAccount: Account2, listener: (() -> Unit)?) {
        val service = d0_2.h
        if (service != null) {
            // The ConfiguringMdm foreground request is added before the task is queued.
            service.connectionState.addForegroundRequest(SignInState.ConfiguringMdm)
            service.postTask(AccountSignInTask(service, ssoAccount, listener, 1))
        } else {
            // With no d0_2.h the listener is called at once on the calling thread, whereas signIn
            // posts its failure to the UI runner.
            listener?.invoke()
        }
    }

    override fun isWorkflowRunning(): Boolean {
        // Reads the current account from the accounts provider, not from d0_2.h, so it answers
        // without one.
        val accountManager = accounts.get() as AccountManager2
        val currentAccount = accountManager.getCurrent()
        return currentAccount.isBusy()
    }

    override fun finishWorkflow() {
        val service = d0_2.h
        if (service != null) {
            // Posts the same SessionTask 0 that resetWorkflow ends with, without resetWorkflow's
            // other steps.
            service.postTask(SessionTask(0, service))
        }
    }

    override fun setActiveAccount(account: Account2, active: Boolean): Boolean {
        val service = d0_2.h
        if (service != null) {
            // Returns true once the task is queued.
            service.postTask(a_2(service, account, active, 5))
            return true
        }
        return false
    }

    override fun isBusy(): Boolean {
        val service = d0_2.h
        return service?.connectionState?.isInteractive ?: false
    }

    override fun setUsername(username: String) {
        val service = d0_2.h
        if (service != null) {
            // setUsername and logout both post a SessionAction carrying their string, with 8 here
            // and 0 in logout.
            service.postTask(SessionAction(service, username, 8))
        }
    }

    override fun logout(reason: String) {
        val service = d0_2.h
        if (service != null) {
            service.postTask(SessionAction(service, reason, 0))
        }
    }

    override fun updateStatus(status: Int, emergency: Boolean) {
        val service = d0_2.h
        if (service != null) {
            // The fourth argument is false here; ChatSessionBridge.onStart posts the same runnable
            // with true.
            val task = SendAlertRunnable(service, status, emergency, false, 1)
            service.postTask(task)
        }
    }

    override fun onSignedIn() {
        val service = d0_2.h
        if (service != null) {
            // The same executeWithAccount(null, FlagOptions.DISABLED) call that resetWorkflow
            // makes first.
            service.executeWithAccount(null, FlagOptions.DISABLED)
        }
    }

    override fun setBootStarted(started: Boolean) {
        d0_2.h?.launchedAtBoot = started
    }

    /**
     * Throws if the accounts provider does not return an AccountManager2.
     */
    override fun hasCredentials(): Boolean = (accounts.get() as AccountManager2).getCurrent().hasPassword()

    /**
     * Both checks return false when d0_2.h is null, so auto sign-in is allowed in that case.
     */
    override fun isAutoSignInAllowed(): Boolean = !isSignedOut() && !isAccountLocked()

    override fun autoSignIn() {
        d0_2.h?.tryAutoLogin()
    }

    override fun isAccountLocked(): Boolean {
        val service = d0_2.h
        return service?.hasPendingConnect ?: false
    }

    override fun hasPendingSignIn(): Boolean = d0_2.h?.isSignInPending() ?: false

    override fun setPendingSignIn(pending: Boolean) {
        d0_2.h?.setSignInPending(pending)
    }

    /**
     * This and the state queries below each map to one flag of the connection state and return
     * false when d0_2.h is null.
     */
    override fun isOffline(): Boolean {
        val service = d0_2.h
        return service?.connectionState?.isNetworkDown ?: false
    }

    override fun isAuthenticated(): Boolean {
        val service = d0_2.h
        return service?.connectionState?.isCallPaused ?: false
    }

    override fun isRegistering(): Boolean {
        val service = d0_2.h
        return service?.connectionState?.isBackgroundMode ?: false
    }

    override fun isTwoFactorPending(): Boolean {
        val service = d0_2.h
        return service?.connectionState?.isIdle ?: false
    }

    override fun isWaitingForCode(): Boolean {
        val service = d0_2.h
        // Reads the "offline" setting that setUiVisible writes.
        return service?.settings?.getBoolean("offline") ?: false
    }

    override fun isSsoRequired(): Boolean {
        val service = d0_2.h
        return service?.connectionState?.isPaused ?: false
    }

    override fun setLaunchTarget(packageName: String?, activityName: String?) {
        val service = d0_2.h
        if (service != null) {
            // A null or empty package removes both keys. Otherwise both keys are written, and a
            // null activity is stored as an empty string.
            if (ImageUtils.isEmpty(packageName)) {
                service.settings.remove("masterApp")
                service.settings.remove("masterPackage")
            } else {
                service.settings.putString("masterApp", packageName)
                service.settings.putString("masterPackage", activityName ?: "")
            }
            // Logged after either branch, but not when d0_2.h is null.
            DebugLog.log(92, service)
        }
    }
}
