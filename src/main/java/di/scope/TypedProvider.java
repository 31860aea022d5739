package di.scope;

import providers.ImageLoaderProvider;

/**
 * A typed {@link ImageLoaderProvider}.
 *
 * @param <T> the type of object being provided.
 */
public interface TypedProvider<T> extends ImageLoaderProvider<T> {}
