package app.qr2;

/** Thrown by the segment decoders when a segment's bits do not form valid content. */
public final class DecodeException extends ReaderException {
    public static final DecodeException INSTANCE = new DecodeException();

    public static DecodeException create() {
        return IN_TEST ? new DecodeException() : INSTANCE;
    }
}
