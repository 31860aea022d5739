package app.session;

/**
 * A send of a ready payload: the bytes are queued with the item and encrypted for its address
 * when it is serialized. The item has no address of its own; the request's server is used.
 */
public final class BinarySendItem extends SendItem {
    public byte[] data;
}
