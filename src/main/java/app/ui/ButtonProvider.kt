/*
 * Contract for parsing Account2 buttons from JSON, listing them by type and optional accounts, and
 * checking whether each button is available and enabled.
 */
package app.ui

import app.account.Account
import app.account2.Account2
import app.account2.ButtonType
import org.json.JSONObject

interface ButtonProvider {
    fun parseButton(json: JSONObject): Account2?
    fun isAvailable(button: Account2): Boolean
    fun getButtons(types: Array<ButtonType>?, accounts: Array<Account>?): Array<Account2>
    fun getButtonsByType(types: Array<ButtonType>?): Array<Account2>
    fun isEnabled(button: Account2): Boolean
}
