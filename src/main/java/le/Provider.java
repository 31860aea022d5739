package le;

/**
 * Provides an instance of T on each call to get().
 */
public interface Provider<T> {
    T get();
}
