package app.event

import app.account3.Account2
import app.contacts.Adhoc

/**
 * Id 2: something of one account changed. Built from an adhoc it tells of that adhoc's change in
 * the current account.
 */
class AccountEvent private constructor(
    @JvmField val account: Account2?,
    @JvmField val adhoc: Adhoc?
) : Event(2) {
    constructor(account: Account2) : this(account, null)
    constructor(adhoc: Adhoc) : this(null, adhoc)
}
