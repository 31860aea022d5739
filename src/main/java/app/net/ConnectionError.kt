package app.net

import app.ui.Address2

/**
 * A failed attempt to open a socket: what went wrong, whether TLS failed, the address and an
 * error code (10 for a generic failure).
 */
class ConnectionError(
    @JvmField val errorDescription: String,
    @JvmField val tlsError: Boolean = false,
    @JvmField val address: Address2? = null,
    @JvmField val code: Int = 10
) : ConnectionResult() {
    /** ABORTED when the attempt was cancelled rather than refused. */
    val status: ConnectionStatus
        get() = if (errorDescription.contains("cancel", ignoreCase = true)) ConnectionStatus.ABORTED else ConnectionStatus.FAILED

    override fun toString(): String = "ConnectionError(description=$errorDescription, tlsError=$tlsError, address=$address, code=$code)"
}
