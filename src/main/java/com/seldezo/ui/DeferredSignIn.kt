/*
 * Holds one pending sign-in request that waits for a CredentialsListener callback and then acts on
 * the result in an activity reached through a weak reference. onCredentials stores the received
 * fields and sets state 3, while onError sets state 2. Each callback then calls attempt, which
 * does nothing while the state is still 1. With a live, active activity, attempt dismisses the
 * dialog and either shows a failure toast or chooses between starting sign-in, asking for
 * confirmation, and removing an account.
 */
package com.seldezo.ui

import account.AccountRemover
import app.account3.Account2
import app.account3.AccountSupplier
import accounts.AccountType
import app.auth.SignInContext
import io.valnetra.d_2
import app.ui.AppServices
import services.SignInManager
import app.session.CredentialsListener
import java.lang.ref.WeakReference

class DeferredSignIn(
    val targetName: String?,
    val listener: SignInContext?
) : CredentialsListener {
    // 1 = waiting, 2 = failed, 3 = credentials received
    var state = 1
    var username: String? = null
    var accountName: String? = null
    var accountId: String? = null
    var serverAddress: String? = null
    var serverOverride: String? = null
    var activityRef: WeakReference<SeldezoActivity>? = null
    var dialogRef: WeakReference<DialogHost>? = null
    /**
     * Stays Seldezo until onCredentials replaces it with the received type.
     */
    var accountType: AccountType? = AccountType.Seldezo
    /**
     * Fixed value passed as the first argument to both startAsoSignin and showSigninConfirm.
     */
    val origin = 1

    /** True once the result arrived (state 2 or 3). */
    fun isDone(): Boolean = state != 1

    /**
     * Returns false only while waiting (state 1). In every other case it returns true, even when
     * the activity is gone and nothing was done.
     */
    fun attempt(): Boolean {
        if (state != 3 && state != 2) {
            return false
        } else {
            val activityRef = activityRef
            val activity = activityRef?.get()
            // A collected or inactive activity ends the attempt at once, so the stored result is
            // dropped without any UI.
            if (activity == null || !activity.isActive()) {
                return true
            } else {
                val contact = dialogRef
                activity.onDialogDismissed(contact?.get())
                if (this.state == 2) {
                    // The failure toast is shown only when the activity is resumed, but the dialog
                    // is dismissed either way.
                    if (activity.resumed) {
                        val languageManager = AppServices.languageManager
                        activity.showToastDefault(languageManager.getString("toast_bad_aso"))
                    }
                } else {
                    val account = (activity.settingsProvider.get() as AccountSupplier).invoke()
                    val manager: SignInManager = activity.signInManager.get()
                    // Runs when there is no current account or it does not match the target name,
                    // username and account name.
                    if (account == null || !account.matchesCredentials(this.targetName, this.username, this.accountName)) {
                        // If the manager is busy and has no accounts, sign-in starts directly.
                        // Otherwise the user confirms, and that call also gets the server address
                        // and override.
                        if (manager.isBusy() && !manager.hasAccounts()) {
                            activity.startAsoSignin(
                                this.origin,
                                this.username,
                                this.accountName,
                                this.accountId,
                                this.accountType,
                                this.targetName,
                                this.listener
                            )
                        } else {
                            activity.showSigninConfirm(
                                this.origin,
                                this.username,
                                this.accountName,
                                this.accountId,
                                this.accountType,
                                this.targetName,
                                this.serverAddress,
                                this.serverOverride,
                                this.listener
                            )
                        }
                    } else if (!manager.isSsoRequired()) {
                        // The account matches and SSO is not required, so sign-in starts without
                        // any server fields.
                        activity.startAsoSignin(
                            this.origin,
                            this.username,
                            this.accountName,
                            this.accountId,
                            this.accountType,
                            this.targetName,
                            this.listener
                        )
                    } else {
                        // The account matches and SSO is required, so the corresponding Account2
                        // is removed from the remover's list.
                        var account2: Account2
                        // When d_2.p(accountId) is false, a new account is built from the id and
                        // type. Otherwise one is looked up by account name.
                        if (!d_2.p(this.accountId)) {
                            account2 = account.createAccount(true, this.accountId)
                            account2.setAccountId(this.accountId)
                            account2.setAccountType(this.accountType)
                        } else {
                            account2 = account.findAccount(this.accountName)
                        }

                        val remover = activity.contactProvider.get() as AccountRemover
                        val accounts = remover.accounts
                        if (accounts.containsAccount(account2)) {
                            accounts.remove(account2)
                        }
                    }
                }

                return true
            }
        }
    }

    override fun onCredentials(
        address: String,
        username: String,
        accountName: String?,
        accountId: String?,
        accountType: AccountType,
        serverOverride: String?,
        preferredAddress: String?
    ) {
        state = 3
        this.username = username
        this.accountName = accountName
        this.accountId = accountId
        this.accountType = accountType
        // When d_2.p(preferredAddress) is false, preferredAddress is used instead of address.
        serverAddress = if (!d_2.p(preferredAddress)) preferredAddress else address
        this.serverOverride = serverOverride
        // Called last, so attempt sees state 3 and every stored field.
        attempt()
    }

    override fun onError(errorCode: Int) {
        state = 2
        attempt()
    }
}
