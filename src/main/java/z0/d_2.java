package z0;

import com.google.firebase.encoders.DataEncoder;

/**
 * The log transport's backend: the encoder that writes a batch as JSON, and the read timeout of
 * its connections, in milliseconds.
 */
public final class d_2 {
    public final DataEncoder a;
    public final int g;

    public d_2(DataEncoder encoder, int readTimeout) {
        this.a = encoder;
        this.g = readTimeout;
    }
}
