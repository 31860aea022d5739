package app.ui

import app.crypto.CryptoEngine
import app.inject.Provider

/** Typed access to the app services that code outside the injected graph needs. */
object Dependencies {
    @Suppress("UNCHECKED_CAST")
    val cryptoProvider: Provider<CryptoEngine>
        get() = AppServices.cryptoProvider as Provider<CryptoEngine>
}

/** The crypto engine as the call history uses it. */
typealias CryptoEngine = app.crypto.CryptoEngine
