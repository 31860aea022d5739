/*
 * Chat item exposing an account, optional sign-in context and online flag.
 */
package app.chat

import app.account3.Account2
import app.auth.SignInContext

interface AccountState : ChatItem {
    val account: Account2
    val settings: SignInContext?
    val isOnline: Boolean
}
