package crypto

/** The app's CryptoKeys (see app.crypto.CryptoKeys), under the name that its Kotlin users import. */
typealias CryptoKeys = app.crypto.CryptoKeys
