package app.session

import app.account3.Account2
import app.account3.AccountManager2
import app.profile.ProfileStore

/**
 * Added to the session's sign-in observers by each completed sign-in (see SignInTask): it keeps the
 * account that signed in, and once the session is signed out, or signed in again under another
 * account, the profiles that the store kept for that session are dropped and it leaves the
 * observers, so that each sign-in has one.
 */
class AccountListener(
    @JvmField val session: ChatSession,
    @JvmField val profileStore: ProfileStore,
    @JvmField val accounts: AccountManager2
) {
    /** The account that was current when the sign-in completed. */
    @JvmField val account: Account2 = accounts.getCurrent()

    /** Told by the session whenever its signed-in state is set. */
    fun onSignedInChanged(signedIn: Boolean) {
        if (signedIn && account.matches(accounts.getCurrent())) {
            return
        }
        profileStore.clear()
        session.signInObservers.remove(this)
    }
}
