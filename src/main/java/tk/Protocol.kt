package tk

/**
 * An application protocol that a TLS socket may offer through ALPN (see tls.SocketAdapter);
 * [toString] gives the identifier that goes on the wire.
 */
enum class Protocol(private val protocol: String) {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    HTTP_2("h2");

    override fun toString(): String = protocol

    companion object {
        /** The protocol with the ALPN identifier [protocol], or null for an unknown one. */
        @JvmStatic
        fun get(protocol: String): Protocol? = entries.firstOrNull { it.protocol == protocol }
    }
}
