package internal;

import disposables.Disposable;

/**
 * The disposable handed out for work that was never scheduled: there is nothing to release, and
 * it is always disposed.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
        // Nothing was scheduled, so there is nothing to release.
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
