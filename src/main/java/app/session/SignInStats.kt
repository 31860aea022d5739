package app.session

/**
 * What a sign-in's connection took, as the sign-in analytics report it: the attempts and failures
 * at the supernode and at the login server, the reconnects on the way, and the protocol, port and
 * server that the connection ended on.
 */
class SignInStats(
    val connectAttempts: Int,
    val connectFailures: Int,
    val authAttempts: Int,
    val authFailures: Int,
    val redirects: Int,
    val protocol: String?,
    val port: Int,
    val server: String?
)
