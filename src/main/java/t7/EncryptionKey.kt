package t7

/** The key info of an outgoing message (see app.crypto.KeyInfo), under the name that the message request imports. */
typealias EncryptionKey = app.crypto.KeyInfo
