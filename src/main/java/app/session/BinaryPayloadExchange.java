/*
 * SendItem subclass that adds a mutable byte array named data.
 */
package app.session;

public final class BinaryPayloadExchange extends SendItem {
    public byte[] data;
}
