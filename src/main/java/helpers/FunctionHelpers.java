package helpers;

/**
 * Shared function values and checks of the reactive operators.
 */
public final class FunctionHelpers {
    /** An action that does nothing, for a disposable that has nothing to release. */
    public static final Runnable NO_OP = () -> { };

    private FunctionHelpers() {
    }

    /** Returns value, or throws a NullPointerException with message when it is null. */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
