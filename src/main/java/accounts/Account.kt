package accounts

import account.TokenType
import app.crypto.CryptoKeys
import org.json.JSONObject

/**
 * An account as the account list, the recents and the sessions read it: who it is, on which
 * network, and how it signs in.
 */
interface Account {
    fun getId(): String
    fun getName(): String
    fun getUsername(): String
    fun hasUsername(): Boolean
    fun hasPassword(): Boolean
    fun getServer(): String?
    fun getNetwork(): String?
    fun getNetworkId(): String?
    fun getNetworkName(): String?
    fun getNetworkConfig(): JSONObject?
    fun getProfile(): JSONObject?
    fun getSsoUserId(): String?
    fun getType(): TokenType
    fun getKeys(): CryptoKeys?
    fun isSso(): Boolean
    fun isConsumer(): Boolean
    fun isNetworkAccount(): Boolean
    fun usesChannelAliases(): Boolean
    fun isSame(other: Account?): Boolean
    fun applyCustomization(customizationId: String, serverConfig: String)
    fun copy(): Account
    fun copyFrom(other: Account)
}
