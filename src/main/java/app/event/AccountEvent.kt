package app.event

import app.account3.Account2
import app.chat.AccountError
import app.contacts.Adhoc

/**
 * Id 2: something of one account changed. Built from an adhoc it tells of that adhoc's change in
 * the current account. A sign-in that failed carries its error code (as
 * LocalizedStrings.getErrorMessage reads it) and the server's text; -1 when there is no error.
 */
class AccountEvent private constructor(
    override val account: Account2?,
    @JvmField val adhoc: Adhoc?,
    override val errorCode: Int,
    override val messageText: String?
) : Event(2), AccountError {
    constructor(account: Account2) : this(account, null, -1, null)
    constructor(adhoc: Adhoc) : this(null, adhoc, -1, null)
    constructor(account: Account2, errorCode: Int, messageText: String?) : this(account, null, errorCode, messageText)
}
