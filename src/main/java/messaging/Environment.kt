package messaging

/**
 * The environment that an incoming message handler works in: the message side of the signed-in
 * session (net.Client.Environment), a service client with the session's history, account id and
 * contacts.
 */
typealias Environment = net.Client.Environment
