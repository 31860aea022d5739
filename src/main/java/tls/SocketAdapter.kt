package tls

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import tk.Protocol

/**
 * Customizes an [SSLSocket] of a specific socket implementation.
 */
interface SocketAdapter {
    /**
     * Returns true if this adapter supports [sslSocket].
     */
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    /**
     * Returns the protocol selected on [sslSocket], or null if none was negotiated.
     */
    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    /** Configures [sslSocket] for [hostname] and [protocols]. */
    fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    /**
     * Returns the trust manager of [sslSocketFactory].
     *
     * @return NULL if default TrustManager shall be used for given [sslSocketFactory]
     */
    fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager?

    /**
     * @return TRUE if [sslSocketFactory] is implementation specific to this factory
     */
    fun matchesFactory(sslSocketFactory: SSLSocketFactory): Boolean

    /**
     * Returns true if this adapter can be used.
     */
    fun isSupported(): Boolean
}
