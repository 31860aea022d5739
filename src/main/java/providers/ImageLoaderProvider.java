package providers;

/**
 * Provides instances of one type; the scoped and typed providers of the injection code are of
 * this kind.
 *
 * @param <T> the type of the instances
 */
public interface ImageLoaderProvider<T> {
    T get();
}
