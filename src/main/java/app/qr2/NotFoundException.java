/*
 * Signals that no barcode was found; outside test runs, getNotFoundInstance hands out one shared
 * instance with an empty stack trace.
 */
package app.qr2;

public final class NotFoundException extends ReaderException {
    public static final NotFoundException INSTANCE = new NotFoundException();

    public static NotFoundException getNotFoundInstance() {
        return IN_TEST ? new NotFoundException() : INSTANCE;
    }

    static {
        INSTANCE.setStackTrace(ReaderException.NO_STACK_TRACE);
    }
}
