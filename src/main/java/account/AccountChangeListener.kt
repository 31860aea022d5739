/*
 * Callback through which an account reports that its settings changed.
 */
package account

import app.account3.Account2

interface AccountChangeListener {
    fun notifyAccountChanged(account: Account2, notify: Boolean, save: Boolean)
}
