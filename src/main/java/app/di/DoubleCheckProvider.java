/*
 * Wraps a provider so its value is computed once and shared by every caller, using double-checked
 * locking on volatile fields; lazy and provider return their argument unchanged when it already
 * has the wanted type.
 */
package app.di;

import java.util.Objects;

import le.e_2;

public final class DoubleCheckProvider implements BindingProvider, e_2 {
    /**
     * Sentinel for no value yet, letting a null result be cached.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile BindingProvider delegate;

    public DoubleCheckProvider(BindingProvider delegate) {
        this.delegate = delegate;
    }

    public static e_2 lazy(BindingProvider provider) {
        if (provider instanceof e_2) {
            return (e_2) provider;
        }
        return new DoubleCheckProvider(Objects.requireNonNull(provider));
    }

    public static BindingProvider provider(BindingProvider provider) {
        provider.getClass();
        if (provider instanceof DoubleCheckProvider) {
            return provider;
        }
        return new DoubleCheckProvider(provider);
    }

    /** Creates the value once under a lock and caches it. */
    @Override
    public final Object get() {
        Object result = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                // Rechecked under the lock since another thread may have stored the value first.
                result = this.instance;
                if (result == uninitialized) {
                    result = delegate.get();
                    Object current = this.instance;
                    // A reentrant call from delegate.get on this thread may already have stored a
                    // value; a different one signals a dependency cycle.
                    if (current != uninitialized && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // Released because it is never consulted once instance holds a value.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
