package client

import javax.inject.Provider

/**
 * Holds the provider of the client's crypto engine, set once when the client is wired.
 */
object CryptoHolder {
    @JvmStatic
    lateinit var cryptoProvider: Provider<*>
}
