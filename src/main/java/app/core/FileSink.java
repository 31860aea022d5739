package app.core;

/**
 * A file that history items are written into (see FileStream): seek moves the write position,
 * flush forces what was written to the storage device.
 */
public interface FileSink {
    /** Moves the position to offset; false when the file is closed or the offset is invalid. */
    boolean seek(int offset);

    void flush();
}
