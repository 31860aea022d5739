package client

/** The signed-in client session; the interface lives in net. */
typealias Client = net.Client
