package le;

import app.inject.Provider2;
import providers.ImageLoaderProvider;

/**
 * A handle on a value that is made the first time get() is called and returned on every later
 * call.
 */
public interface e_2<T> extends Provider2<T>, app.inject.Provider<T>, ImageLoaderProvider<T>, javax.inject.Provider<T> {
    T get();
}
