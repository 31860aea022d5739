/*
 * Forwards get to a delegate assigned after construction through setDelegate; calling get before
 * that assignment throws IllegalStateException.
 */
package app.di;

import tg.c_2;

public final class DelegateProvider implements TypedProvider {
    public BindingProvider delegate;

    /** Sets the delegate once; a second call fails. */
    public static void setDelegate(BindingProvider provider, BindingProvider delegate) {
        // Throws ClassCastException unless provider is a DelegateProvider.
        DelegateProvider current = (DelegateProvider) provider;
        if (current.delegate != null) {
            throw new IllegalStateException();
        }
        current.delegate = delegate;
    }

    @Override
    public final Object get() {
        c_2 provider = this.delegate;
        if (provider == null) {
            throw new IllegalStateException();
        }
        // Each call reaches the delegate again; nothing is cached here.
        return provider.get();
    }
}
