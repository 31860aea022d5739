package app.net

/**
 * The outcome of connecting to a list of addresses: the delay that parallel attempts used,
 * whether they ran in parallel, the connection that succeeded if any and the errors of the others.
 */
class ConnectionAttemptResult(
    @JvmField val delay: Int,
    @JvmField val parallel: Boolean,
    @JvmField val success: ConnectionSuccess?,
    @JvmField val failed: List<ConnectionError>?
) {
    override fun toString(): String = "ConnectionAttemptResult(delay=$delay, parallel=$parallel, success=$success, failed=$failed)"
}
