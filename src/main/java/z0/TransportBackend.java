package z0;

import com.google.firebase.encoders.DataEncoder;

/**
 * The log transport's backend: the encoder that writes a batch as JSON, and the read timeout of
 * its connections, in milliseconds.
 */
public final class TransportBackend {
    public final DataEncoder dataEncoder;
    public final int readTimeout;

    public TransportBackend(DataEncoder encoder, int readTimeout) {
        this.dataEncoder = encoder;
        this.readTimeout = readTimeout;
    }
}
