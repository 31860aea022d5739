package security

/** The app's crypto engine, under the name that billing, trials and the buttons take it by. */
typealias CryptoEngine = app.crypto.CryptoEngine
