package app.buffer;

/**
 * The four-byte header of a capped file, and the offset at which the next entry is written.
 * The header holds that offset, little-endian; data starts right after it.
 */
public final class HeaderBuffer {
    public final byte[] bytes = new byte[4];
    public int offset = 4;
}
