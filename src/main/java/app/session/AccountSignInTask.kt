/*
 * Runs one account change for the client, chosen by mode. Mode 0 removes the account and clears
 * the client's current account. Any other mode copies the given account's token, display name and
 * type into a stored match, or adds the account when there is none. It then signs out a different
 * active account and starts an MDM sign-in. Each path runs onComplete and drops its foreground
 * request (RemovingAccount or ConfiguringMdm) from the connection state before it finishes.
 */
package app.session

import app.account3.Account2
import app.account3.AccountManager2
import app.account3.AccountType
import app.auth.SignInContext
import app.auth.SignInMethod
import app.plugins2.PlugInHost
import com.seldezo.ui.ServiceFactory2
import app.ui.AccountFlags
import app.ui.AccountItem
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.SignInMode
import app.ui.SignInState
import app.ui.SsoSessionState
import app.util.Callback

/**
 * When mode is not 0, account must be non-null, because the sign-in path dereferences it with !!.
 * Mode 0 passes it, possibly null, straight to the account manager.
 */
class AccountSignInTask(
    val client: ChatClient,
    val account: Account2?,
    val onComplete: (() -> Any?)?,
    val mode: Int
) : Runnable {
    override fun run() {
        val accountManager: AccountManager2
        when (this.mode) {
            0 -> {
                client.clearError()
                client.account = null
                val connectionState = client.connectionState
                connectionState.removeForegroundRequest(SignInState.RemovingAccount)
                accountManager = client.accountManager
                // The given object is removed first. If findAccount still returns a match
                // afterwards, that entry is removed too.
                accountManager.removeAccount(this.account, true)
                val foundAccount = accountManager.findAccount(this.account)
                if (foundAccount != null) {
                    accountManager.removeAccount(foundAccount, true)
                }
                this.onComplete?.invoke()
            }
            else -> {
                val nullIfEmpty = io.valnetra.d_2.w(this.account!!.ssoToken) as String?

                accountManager = client.accountManager

                var targetAccount = accountManager.get(this.account.username, this.account.host)
                // An unknown account goes through addAccount only when io.valnetra.d_2.p accepts
                // the username and the token result is non-null. Otherwise targetAccount stays
                // null, and the null branch further down adds the passed object itself.
                if (targetAccount == null && io.valnetra.d_2.p(this.account.username) && nullIfEmpty != null) {
                    targetAccount = accountManager.addAccount(this.account)
                }

                val isZwShared = ((client.lockoutProvider.get() as PlugInHost).features.value as Set<*>).contains(
                    AccountFlags.zwShared
                )

                if (targetAccount != null) {
                    targetAccount.sessionToken = account.sessionToken
                    targetAccount.setDisplayName(account.displayName)
                    // A non-null nullIfEmpty gives type Sso, otherwise Seldezo.
                    targetAccount.accountType = if (nullIfEmpty != null) AccountType.Sso else AccountType.Seldezo
                    targetAccount.setActive(true)

                    // For an existing account the shared flag is only ever switched on here, never
                    // cleared. A newly added account gets the flag's exact value below.
                    if (isZwShared) {
                        targetAccount.setZwShared(true)
                    }
                }

                // Another active account is signed out before switching
                val firstAccount = accountManager.firstActive
                // This is a reference comparison. When targetAccount is null, any active account
                // is signed out.
                if (firstAccount != null && firstAccount !== targetAccount) {
                    client.signOutAccount(firstAccount, null, null)
                }

                val connectionState2 = client.connectionState

                if (targetAccount == null) {
                    account.setZwShared(isZwShared)
                    account.setActive(true)
                    accountManager.add(account)
                    targetAccount = account
                } else if (targetAccount.isSameAs(accountManager.getCurrent()) && connectionState2.isPaused()) {
                    this.onComplete?.invoke()
                    connectionState2.removeForegroundRequest(SignInState.ConfiguringMdm)
                    return
                }

                // onComplete runs before signIn starts, so the callback does not wait for the
                // sign-in result.
                this.onComplete?.invoke()

                val mode = SignInMode.NORMAL
                val method = SignInMethod.MDM
                val context = SignInContext(method)

                client.signIn(targetAccount, null, mode, true, context,
                    SsoSessionState(
                        accountManager.getCurrent(),
                        AppServices.customizationsProvider.get() as CustomizationProvider,
                        client.serviceFactoryProvider.get() as ServiceFactory2,
                        AccountItem(targetAccount)
                    ),
                    null, null
                )

                connectionState2.removeForegroundRequest(SignInState.ConfiguringMdm)
            }
        }
    }
}
