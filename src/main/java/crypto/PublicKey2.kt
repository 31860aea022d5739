package crypto

/** The app's PublicKey2 (see app.crypto.PublicKey2), under the name that its Kotlin users import. */
typealias PublicKey2 = app.crypto.PublicKey2
