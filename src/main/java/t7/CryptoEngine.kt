package t7

/** The app's CryptoEngine (see app.crypto.CryptoEngine), under the name that its Kotlin users import. */
typealias CryptoEngine = app.crypto.CryptoEngine
