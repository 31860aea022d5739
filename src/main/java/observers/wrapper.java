package observers;

import disposables.Disposable;
import disposal.DisposableHolder;
import disposal.DisposeHelper;
import reactive.CompletionObserver;

/**
 * The observer that a completable subscribes its source through: the source's disposable goes
 * into the holder that downstream already has, and completion and errors are handed on to the
 * downstream observer.
 */
public final class wrapper implements CompletionObserver {
    public final Object parent;
    public final CompletionObserver downstream;
    public final DisposableHolder holder;

    public wrapper(Object parent, CompletionObserver downstream, DisposableHolder holder) {
        this.parent = parent;
        this.downstream = downstream;
        this.holder = holder;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposeHelper.replace(this.holder, disposable);
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable error) {
        this.downstream.onError(error);
    }
}
