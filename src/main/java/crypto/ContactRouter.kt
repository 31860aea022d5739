package crypto

/** The app's crypto engine implementation (t7.CryptoImpl), as the plug-in environment makes it. */
typealias ContactRouter = t7.CryptoImpl
