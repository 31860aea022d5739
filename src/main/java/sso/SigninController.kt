package sso

import app.account3.Account2
import app.resources.ViewIds
import com.seldezo.ui.SeldezoActivityHost
import com.seldezo.ui.SigninActivity
import com.seldezo.ui.ViewFlipper

/**
 * Switches the sign-in screen between its pages: the sign-in form (page 0 of the screen's flipper),
 * the same page with the SSO sign-in page (SignInSsoFragment) for an SSO account, and the list of
 * accounts to pick from (page 1). It remembers which one shows, so the screen can title itself.
 */
class SigninController {
    private var activity: SigninActivity? = null
    private var shown = SELDEZO_SIGN_IN

    /** The SSO account whose sign-in shows; null on the other pages. */
    var ssoAccount: Account2? = null
        private set

    fun attach(activity: SigninActivity) {
        this.activity = activity
    }

    fun detach() {
        activity = null
    }

    fun showSeldezoSignIn(back: Boolean) = show(SELDEZO_SIGN_IN, null)

    /**
     * Shows the SSO sign-in of [account]: the screen's stored account becomes it, as the SSO page
     * signs in the stored account, and the screen adds or shows that page.
     */
    fun showSsoSignIn(back: Boolean, account: Account2) {
        show(SSO_SIGN_IN, account)
        val activity = activity ?: return
        val stored = activity.viewModel?.storedAccount ?: return
        if (stored !== account) stored.copyFrom(account)
        // No page is added once the screen's state is saved.
        if (!activity.supportFragmentManager.isStateSaved) SeldezoActivityHost(activity).removeIndex(-1)
        activity.updateTitle()
    }

    /** Starts the single sign-on for the account: its sign-in page shows. */
    fun signIn(back: Boolean, account: Account2) = showSsoSignIn(back, account)
    /** Starts the SSO sign-in of [account], as the SSO id dialog launches it. */
    fun launch(back: Boolean, account: Account2) = showSsoSignIn(back, account)

    fun showAccountSelection(back: Boolean) = show(ACCOUNT_SELECTION, null)

    fun isSeldezoSignInShown(): Boolean = shown == SELDEZO_SIGN_IN

    /** True while the single sign-on page shows. */
    fun isAvailable(): Boolean = shown == SSO_SIGN_IN

    fun isSelectingAccount(): Boolean = shown == ACCOUNT_SELECTION

    private fun show(page: Int, account: Account2?) {
        shown = page
        ssoAccount = account
        val flipper = activity?.findViewById<ViewFlipper>(ViewIds.login_flipper) ?: return
        val child = if (page == ACCOUNT_SELECTION) 1 else 0
        if (flipper.displayedChild != child) {
            flipper.displayedChild = child
        }
    }

    companion object {
        const val SELDEZO_SIGN_IN = 0
        const val SSO_SIGN_IN = 1
        const val ACCOUNT_SELECTION = 2
    }
}
