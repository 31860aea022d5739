package disposal;

import disposables.Disposable;

/** A disposable that holds nothing: what an observer gets when the work is already over. */
public enum NoOpDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
        // Nothing is held, so there is nothing to release.
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }
}
