package t7

/** A contact's or a location's public key (see app.crypto.PublicKey2), as a message request wraps its key with it. */
typealias PeerKey = app.crypto.PublicKey2
