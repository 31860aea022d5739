package app.security

/** The app's crypto engine (see app.crypto.CryptoEngine) as the plug-in environment names it. */
typealias CryptoEngine = app.crypto.CryptoEngine
