package errors;

/**
 * An error that carries two throwables: the first as the cause and the second as a suppressed
 * throwable, so that neither is lost when a handler throws while handling another error.
 */
public final class CompositeError extends RuntimeException {
    public CompositeError(Throwable first, Throwable second) {
        super("2 exceptions occurred: " + first + "; " + second, first);
        if (second != null && second != first) {
            addSuppressed(second);
        }
    }
}
