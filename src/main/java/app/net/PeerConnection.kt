package app.net

/** The connection that a request opens to one peer. */
typealias PeerConnection = Connection
