package app.qr2;

/** Thrown when a barcode was found and read but its checksum does not match. */
public final class ChecksumException extends ReaderException {
    public static final ChecksumException INSTANCE = new ChecksumException();

    public static ChecksumException getChecksumInstance() {
        return IN_TEST ? new ChecksumException() : INSTANCE;
    }
}
