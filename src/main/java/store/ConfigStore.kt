package store

import app.account3.AccountManager2
import app.analytics.KeyedAnalyticsSink
import app.crypto.CryptoEngine

/**
 * The state holder that the view model component builds afresh on each request, from the keyed
 * analytics sink, the account manager and the crypto engine.
 */
class ConfigStore(
    @JvmField val analytics: KeyedAnalyticsSink,
    @JvmField val accounts: AccountManager2,
    @JvmField val crypto: CryptoEngine,
)
