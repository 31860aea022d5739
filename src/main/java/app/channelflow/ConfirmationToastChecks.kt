package app.channelflow

import app.account3.Account2
import app.iap3.ConfirmationToast

/**
 * Whether the confirmation that this toast reports went to [account]: its address is the
 * account's user name (names ignore case, as in Account2.isSameUsername).
 */
fun ConfirmationToast.isConfirmed(account: Account2): Boolean =
    email.isNotEmpty() && account.isSameUsername(account.username, email)
