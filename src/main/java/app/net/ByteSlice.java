/*
 * Mutable byte range: backing array, start offset and byte count, all public.
 */
package app.net;

public abstract class ByteSlice {
    public byte[] data;
    public int offset;
    public int length;
}
