package com.seldezo.ui

import android.content.DialogInterface
import account.TokenType
import app.auth.SignInContext

/**
 * OK button of the sign-in confirmation: the dialog closes and the sign-in with the given account
 * details starts.
 */
class ConfirmSigninListener(
    val activity: SeldezoActivity,
    val dialog: AlertDialogHelper,
    val type: Int,
    val username: String?,
    val password: String?,
    val token: String?,
    val tokenType: TokenType?,
    val networkUrl: String?,
    val analytics: SignInContext?
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismissDialog()
        activity.startAsoSignin(type, username, password, token, tokenType, networkUrl, analytics)
    }
}
