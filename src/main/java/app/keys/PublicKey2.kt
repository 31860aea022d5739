package app.keys

/**
 * A public key (app.crypto.PublicKey2), under the name that the contact model imports.
 */
typealias PublicKey2 = app.crypto.PublicKey2
