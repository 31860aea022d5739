package app.availability

import app.account3.Account2
import app.crypto.CryptoEngine
import app.crypto.CryptoKeys

/**
 * The signed work API requests are built by [NetworkApiRequestHelper].
 */
typealias WorkApiRequestHelper = NetworkApiRequestHelper

/**
 * A work API request to path for the account's network, signed with keys.
 */
fun ApiRequestHelper(
    path: String,
    account: Account2,
    customization: String,
    crypto: CryptoEngine,
    keys: CryptoKeys,
    includeTimestamp: Boolean
): NetworkApiRequestHelper = NetworkApiRequestHelper(path, account, customization, crypto, keys, includeTimestamp)
