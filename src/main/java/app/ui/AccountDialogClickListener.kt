/*
 * Handles a button press in an account dialog: every press dismisses the dialog and drops the
 * account's username from the owner's switchAccountsShown, and only kind 0 then asks the sign-in
 * manager to switch to that account.
 */
package app.ui

import android.content.DialogInterface
import app.account3.Account2
import app.auth.SignInContext
import app.auth.SignInMethod
import com.seldezo.ui.AlertDialogHelper

class AccountDialogClickListener(val dialog: AlertDialogHelper, val owner: UiManager, val account: Account2, val kind: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                // The this. prefix is required here, because the onClick parameter named dialog
                // hides the AlertDialogHelper field of the same name.
                this.dialog.dismissDialog()
                owner.switchAccountsShown.remove(account.username)
                val context = SignInContext(SignInMethod.ACCOUNT_SWITCH)
                owner.signInManagerProvider.get().switchAccount(account, context)
            }
            else -> {
                this.dialog.dismissDialog()
                owner.switchAccountsShown.remove(account.username)
            }
        }
    }
}
