package checks;

/**
 * Null checks for values that generated components hand out.
 */
public final class NullCheck {
    private NullCheck() {
    }

    /** Returns the reference, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return reference;
    }
}
