package crypto

/** The app's CryptoKey (see app.crypto.CryptoKey), under the name that its Kotlin users import. */
typealias CryptoKey = app.crypto.CryptoKey
