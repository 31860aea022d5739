package app.core3;

/**
 * Contract for a byte store that reads and writes array ranges, reports its length and validity,
 * reserves space by int or long size, and flushes, syncs or closes.
 */
public interface ByteStream {
    void close();

    void flush();

    boolean isValid();

    int length();

    int read(byte[] bArr, int offset, int length);

    boolean reserve(int length);

    boolean reserveLong(long length);

    void sync2();

    int write(byte[] bArr);

    int write(byte[] bArr, int offset, int length);
}
