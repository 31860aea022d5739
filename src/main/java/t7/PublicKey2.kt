package t7

/** The app's PublicKey2 (see app.crypto.PublicKey2), under the name that the supernode client imports. */
typealias PublicKey2 = app.crypto.PublicKey2
