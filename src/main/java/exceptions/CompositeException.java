package exceptions;

/**
 * An exception that carries two throwables: the first as the cause and the second as a suppressed
 * throwable, so that an error raised while another is handled keeps both.
 */
public final class CompositeException extends RuntimeException {
    public CompositeException(Throwable first, Throwable second) {
        super("2 exceptions occurred: " + first + "; " + second, first);
        if (second != null && second != first) {
            addSuppressed(second);
        }
    }
}
