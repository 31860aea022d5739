package crypto

/** The hasher of account names and storage keys: the app's CryptoEngine (see app.crypto.CryptoEngine). */
typealias Hasher = app.crypto.CryptoEngine
