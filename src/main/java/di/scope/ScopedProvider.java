package di.scope;

import app.inject.Provider2;

import providers.ImageLoaderProvider;

/**
 * A caching wrapper for another provider of the instances of the same type.
 *
 * @param <T> the type of instances being provided
 */
public final class ScopedProvider<T> implements ImageLoaderProvider<T>, Provider2 {
    /**
     * A sentinel distinct from every provided value, so a null returned by the delegate is cached
     * like any other value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile TypedProvider<T> delegate;
    public volatile Object instance;

    public static <T> ImageLoaderProvider<T> of(TypedProvider<T> delegate) {
        if ((Object) delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider<T> provider = new ScopedProvider<>();
        provider.instance = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }

    @Override
    public T get() {
        // Double-checked locking. The volatile read avoids the lock once a value is cached, and
        // the read inside the lock catches a value stored concurrently.
        Object t = instance;
        if (t == UNINITIALIZED) {
            synchronized (this) {
                t = instance;
                if (t == UNINITIALIZED) {
                    // If this throws, instance stays UNINITIALIZED and the next get() calls the
                    // delegate again.
                    t = delegate.get();
                    // A recursive get() on the same thread re-enters the lock and may already have
                    // stored a value. Only the same object is accepted.
                    Object currentValue = instance;
                    if (currentValue != UNINITIALIZED && currentValue != t) {
                        //We got a result from delegate we like, but scoped provider was called recursively and returned
                        // different result.
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: " + currentValue +
                                        " & " + t + "." + " This is likely due to a circular dependency.");
                    }
                    instance = t;
                    // The delegate is released after caching; it is never read again because
                    // instance is no longer the sentinel.
                    delegate = null;
                }
            }
        }
        //noinspection unchecked
        return (T) t;
    }
}
