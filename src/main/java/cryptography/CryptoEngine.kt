package cryptography

/** The app's crypto engine (see app.crypto.CryptoEngine), as the invite link fetcher names it. */
typealias CryptoEngine = app.crypto.CryptoEngine
