package app.session;

/**
 * A ConnectionRequest that also carries a raw byte payload.
 */
public final class PayloadRequest extends ConnectionRequest {
    public byte[] payload;
}
