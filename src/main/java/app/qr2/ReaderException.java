/*
 * Base of the decode failures. IN_TEST is true when the Maven Surefire test class path property
 * exists, and fillInStackTrace skips capturing a stack trace.
 */
package app.qr2;

public abstract class ReaderException extends Exception {
    public static final boolean IN_TEST = (System.getProperty("surefire.test.class.path") != null);
    public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    public ReaderException() {
    }

    public ReaderException(Throwable throwable) {
        super(throwable);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
