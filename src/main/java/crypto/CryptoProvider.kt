package crypto

/** The app's CryptoProvider (see app.crypto.CryptoProvider), under the name that its Kotlin users import. */
typealias CryptoProvider = app.crypto.CryptoProvider
