package jf;

import app.di.BindingProvider;
import app.di.DoubleCheckProvider;

/**
 * Lazy handles on the application's bindings, as the generated injectors hand them to the objects
 * that they fill.
 */
public final class e_2 {
    private e_2() {
    }

    /**
     * A handle that makes the binding's value on its first get() and returns the same value on
     * every later call (see DoubleCheckProvider.lazy); a binding that already is such a handle is
     * returned as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T> le.e_2<T> a(BindingProvider<T> provider) {
        return (le.e_2<T>) DoubleCheckProvider.lazy(provider);
    }
}
