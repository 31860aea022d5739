package app.session;

/**
 * A ConnectionRequest (SendItem) that also carries a raw byte payload.
 */
public final class PayloadRequest extends SendItem {
    public byte[] data;
}
