/*
 * Caches the first value a delegate returns; provider wraps any delegate that is not already a
 * single- or double-check provider.
 */
package app.di;

import tg.c_2;

public final class SingleCheckProvider implements BindingProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile BindingProvider delegate;
    public volatile Object instance;

    public static BindingProvider provider(BindingProvider delegate) {
        if (!(delegate instanceof SingleCheckProvider) && !(delegate instanceof DoubleCheckProvider)) {
            SingleCheckProvider provider = new SingleCheckProvider();
            // Creation must go through provider, since get treats only this sentinel as empty and
            // would return a null instance as the value.
            provider.instance = UNINITIALIZED;
            provider.delegate = delegate;
            return provider;
        }
        return delegate;
    }

    /** Caches the first value without locking; a race may compute it more than once. */
    @Override
    public final Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            c_2 provider = this.delegate;
            if (provider == null) {
                // A null delegate means another thread finished; instance was written before
                // delegate was cleared, so this read sees the value.
                result = this.instance;
            } else {
                result = provider.get();
                this.instance = result;
                this.delegate = null;
            }
        }
        return result;
    }
}
