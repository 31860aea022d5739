package app.qr2;

/** Thrown when a barcode was found but its content does not follow the format's rules. */
public final class FormatException extends ReaderException {
    public static final FormatException INSTANCE = new FormatException();

    public static FormatException getFormatInstance() {
        return IN_TEST ? new FormatException() : INSTANCE;
    }
}
