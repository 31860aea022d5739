package checks;

/**
 * State checks for generated injection code.
 */
public final class Callback {
    private Callback() {
    }

    /** Throws IllegalStateException with the message when the expression is false. */
    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
