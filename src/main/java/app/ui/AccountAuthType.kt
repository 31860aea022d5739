/*
 * Holds an account inside a BaseCheck; SessionFlags blocks this check while that account is active
 * and its shift manager is paused.
 */
package app.ui

import app.account3.Account2

class AccountAuthType(from: Account2) : BaseCheck() {
    val account: Account2 = from
}
