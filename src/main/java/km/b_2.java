package km;

/**
 * Checks of the dependency-injection code: a provided value is never null, and a builder's
 * required module or instance has been set before build.
 */
public final class b_2 {
    private b_2() {}

    /** Returns the value, or throws when a provider method gave null. */
    public static <T> T e(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /** Throws when the builder's requirement of the given type has not been set. */
    public static <T> void d(T requirement, Class<T> type) {
        if (requirement == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
