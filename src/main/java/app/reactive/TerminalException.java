package app.reactive;

/**
 * Shared marker compared by identity, so one instance stands for termination.
 */
public final class TerminalException extends Throwable {
    // No stack trace is captured for this marker.
    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }

    public TerminalException(String message) {
        super(message);
    }
}
