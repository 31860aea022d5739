package account2

import app.account3.AccountSupplier
import app.inject.Provider2
import app.ui.SignInManager
import gdpr.LawfulBasis

/**
 * The account that is signed in now, as the service reads it: every getter is null while no
 * account is signed in, so a null user name means that no account is current.
 */
class SignedInAccountSource(
    private val signInManagerProvider: Provider2<*>,
    private val accountSupplierProvider: Provider2<*>
) : AccountSource {

    /** The current account, only while its sign-in holds. */
    private fun signedInAccount(): app.account3.Account2? {
        val signInManager = signInManagerProvider.get() as SignInManager
        if (!signInManager.isSignedIn()) return null
        return (accountSupplierProvider.get() as AccountSupplier).invoke()
    }

    /** No lawful basis is recorded with a session of this app, so there is none to give. */
    override fun getSession(): LawfulBasis? = null

    override fun getToken(): String? = signedInAccount()?.token

    override fun getUserName(): String? = signedInAccount()?.username

    /** Accounts of this app hold no e-mail address. */
    override fun getEmail(): String? = null
}
