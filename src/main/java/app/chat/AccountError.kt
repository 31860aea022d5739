/*
 * Chat item exposing an optional account, an error code and optional message text.
 */
package app.chat

import app.account3.Account2

interface AccountError : ChatItem {
    val account: Account2?
    val errorCode: Int
    val messageText: String?
}
