package account

import accounts.AccountRegistry
import app.account3.Account2
import org.json.JSONObject

/**
 * Reads an imported account's JSON into an account object through the account registry.
 */
class FunctionAdapter(private val registry: AccountRegistry) {

    /** The account that the JSON describes, or null when the registry cannot build one. */
    fun parseAccount(json: JSONObject?): Account2? = registry.fromJson(json)
}
