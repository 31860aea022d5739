package app.inject;

/**
 * A provider of instances.
 */
public interface Provider2<T> {

    /**
     * Provides an instance of type {@code T}.
     */
    public T get();
}
