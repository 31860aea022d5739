package tls

import javax.net.ssl.SSLSocket

/**
 * Creates [SocketAdapter] instances for specific SSLSocket implementations.
 */
interface SocketAdapterFactory {
    /**
     * Returns true if this factory supports [sslSocket].
     */
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    /**
     * Returns a [SocketAdapter] for [sslSocket].
     */
    fun create(sslSocket: SSLSocket): SocketAdapter
}
